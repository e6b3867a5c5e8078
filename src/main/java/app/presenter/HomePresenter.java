/*
 * Drives the home screen through HomeView: it keeps the selected city id and a paged goods list,
 * and it runs the app-version check. refresh and loadMore set the refreshing flag before
 * requestGoods, and refresh also puts the page back to 1; reload runs resetPaging and then
 * refresh. changeCity stores the new city in SessionManager before reloading. checkVersion asks
 * ApiService for the server's version data and, unless the update type is 0, passes the dialog
 * details to the view.
 */
package app.presenter;

import android.app.Activity;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.bean.response.GoodsItem;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import app.helper.DeviceUtils;
import app.helper.SessionManager;
import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import base.BasePresenter;
import contract.HomeView;

/**
 * 首页的presenter：
 */
public class HomePresenter extends BasePresenter<HomeView> {
    private static final String TAG = "a";
    private Activity context;
    /**
     * Set to "" in the constructor, so getCityId returns an empty string, not null, until a city
     * is chosen.
     */
    private String cityId;
    private int pageNo = 1;
    private int total;
    private boolean refreshing = false;

    /**
     * The same instance is returned by getGoodsList; clearGoodsIfRefreshing empties it in place.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();

    public HomePresenter(Activity activity, HomeView view) {
        super(view);
        this.context = activity;
        cityId = "";
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 刷新商品
     */
    public void refresh() {
        refreshing = true;
        // Page 1 is set before the request, so a refresh always asks for the first page.
        pageNo = 1;
        requestGoods();
    }

    /**
     * 加载更多商品
     */
    public void loadMore() {
        // pageNo is kept, so the request continues from the current page.
        refreshing = false;
        requestGoods();
    }

    /**
     * 切换城市，重新load商品列表
     *
     * @param cityId
     * @param cityName
     */
    private void changeCity(String cityId, String cityName) {
        if (view != null) view.showCityName(cityName);
        // The id goes to both the field and SessionManager before reload runs.
        this.cityId = cityId;
        SessionManager.getInstance(context).setCityId(cityId);
        reload();
    }

    /**
     * reload
     */
    public void reload() {
        resetPaging();
        refresh();
    }

    public void release() {
    }

    /**
     * 清空已有记录
     */
    private void clearGoodsIfRefreshing() {
        // Clears only when the request came from refresh; a load-more keeps earlier goods.
        if (refreshing) goodsList.clear();
    }

    /**
     * 设置分页
     */
    private void resetPaging() {
    }

    /**
     * 请求商品
     */
    private void requestGoods() {
    }

    /**
     * 检查更新版本
     */
    public void checkVersion() {
        String version = DeviceUtils.getVersionName(context);
        // Sends the installed version name together with the session token.
        ApiService.checkVersion("v1", SessionManager.getInstance(AppApplication.getContext()).getToken(),"version", version).subscribe(new BaseHttpResultSubscriber<V1Version>() {
            @Override
            public void onFailure(String code, String msg, Throwable e) {
                // The base handling runs first, then the server message is shown as a toast.
                super.onFailure(code,msg,e);
                ToastUtils.show(msg);
            }

            @Override
            public void onNext(V1Version v1Version) {
                if (v1Version != null) {
                    //版本更新的阶段：0 不更新，2 映射为3，其余映射为2
                    V1Version.Data data = v1Version.data;
                    if (data != null) {

                        int updateType = data.updateType;
                        // Type 0 ends here, so no dialog is shown.
                        if (updateType == 0) return;
                        // Example: a server value of 2 becomes TYPE_BLACK_LIST, and 1 or any other
                        // nonzero value becomes TYPE_HIDE_TIP.
                        if (updateType == 2) {
                            updateType = DialogUpdateVersionFragment.TYPE_BLACK_LIST;
                        } else {
                            updateType = DialogUpdateVersionFragment.TYPE_HIDE_TIP;
                        }

                        // The single content string is wrapped in a one-element list because
                        // showUpdateDialog takes a list of descriptions.
                        ArrayList<String> content_descList = new ArrayList<>();
                        String content = v1Version.data.content;
                        content_descList.add(content);

                        String downloadUrl = v1Version.data.downloadUrl;
                        String serverVersion = v1Version.data.version;
                        if (view != null) view.showUpdateDialog(serverVersion, updateType, content_descList, downloadUrl);

                    }
                }

            }
        });
    }

    public int getTotal() {
        return total;
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

}
