/*
 * Loads the paged list of redeemed orders for VerifyListView, filtered by product, ticket, date
 * range, order code and source type, which are set through the setters. refresh resets the page to
 * 1 and sets refreshing, while loadMore keeps the page; both go through requestProducts, which
 * asks ApiService for 20 records per page using the session token and supplier id. Each response
 * replaces productData, updates total and the filter tabs, and either restarts or extends
 * verifyList. loadMockData fills the same state with local sample entries without making a
 * request.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.bean.response.PageInfoBase;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import app.helper.DateUtils;
import app.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import base.BasePresenter;
import contract.VerifyListView;

/**
 * 订单的loader：
 */
public class VerifyListPresenter extends BasePresenter<VerifyListView> {
    private static final String TAG = "b";
    private Context context;
    /**
     * Taken from pageInfo.totalNumber; when a load-more returns nothing it is set to the number of
     * items already loaded.
     */
    private int total;
    /**
     * Page to request next; refresh sets it back to 1 and each non-empty page raises it by one.
     */
    private int pageNo = 1;
    /**
     * Set by refresh and cleared at the end of a successful onNext; clearVerifyList and
     * showEmptyHint read it.
     */
    private boolean refreshing = false;
    /**
     * One list instance kept for the presenter's lifetime and handed out by getVerifyList.
     */
    private List<V2Products.VerifyBean> verifyList = new ArrayList<>();

    private String productId;
    private String ticketId;
    /**
     * startDate and endDate default to today through initDate.
     */
    private String startDate;
    private String endDate;
    private String orderCode;
    private String sourceType;
    private V2Products.Data productData;

    public VerifyListPresenter(Activity context, VerifyListView view) {
        super(view);
        this.context = context;
        initDate();
    }

    /**
     * 初始化日期
     */
    public void initDate() {
        // Both ends get today's date, so the default query covers a single day.
        String date = DateUtils.formatNow("yyyy-MM-dd");
        startDate = date;
        endDate = date;
    }

    /**
     * 填充本地演示数据
     */
    private void loadMockData() {
        // Builds 10 blank list entries plus four filter tabs with slugs product, ticket, date and
        // ordercode; only the first two get 8 options each.
        for (int j = 0; j < 10; j++) {
            verifyList.add(new V2Products.VerifyBean());
        }
        List<V2Products.Data.TabList> filters = new ArrayList<>();
        V2Products.Data.TabList productTab = new V2Products.Data.TabList();
        productTab.slug = "product";
        productTab.name = "选择产品";
        productTab.list = new ArrayList<>();
        for (int j = 0; j < 8; j++) {
            V2Products.Data.TabList.TypeList productType = new V2Products.Data.TabList.TypeList();
            productType.id = String.valueOf(j);
            productType.name = "示例商户房券" + j;
            productTab.list.add(productType);
        }
        filters.add(productTab);
        V2Products.Data.TabList ticketTab = new V2Products.Data.TabList();
        ticketTab.slug = "ticket";
        ticketTab.name = "选择票种";
        ticketTab.list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            V2Products.Data.TabList.TypeList ticketType = new V2Products.Data.TabList.TypeList();
            ticketType.id = String.valueOf(i);
            ticketType.name = "两大一小" + i;
            ticketTab.list.add(ticketType);
        }
        filters.add(ticketTab);
        V2Products.Data.TabList dateTab = new V2Products.Data.TabList();
        dateTab.slug = "date";
        dateTab.name = "选择日期";
        filters.add(dateTab);
        V2Products.Data.TabList orderCodeTab = new V2Products.Data.TabList();
        orderCodeTab.slug = "ordercode";
        orderCodeTab.name = "输码查询";
        filters.add(orderCodeTab);
        V2Products.Data data = new V2Products.Data();
        productData = data;
        data.filter = filters;
        data.list = verifyList;
        showFilterTabs(filters);
        // The view is used here without a null check, so it must be attached when this runs.
        view.showContent();
        view.finishLoad(refreshing);
        view.hideLoading();
        view.finishRefresh();
        showSummary(productData);
    }

    /**
     * 清空已有记录
     */
    private void clearVerifyList() {
        // Only a refresh clears the list, so a failed load-more keeps the loaded items.
        if (refreshing) verifyList.clear();
    }

    /**
     * 请求获取商品列表
     */
    private void requestProducts() {
        String token = SessionManager.getInstance(AppApplication.getContext()).getToken();
        String supplierId = SessionManager.getInstance(AppApplication.getContext()).getSupplierId();

        // Page size 20; the filter fields can be null and are passed as they are.
        ApiService.getVerifyList("v1", token, pageNo, 20, supplierId, productId, ticketId, startDate, endDate, orderCode, sourceType).subscribe(new BaseHttpResultSubscriber<V2Products>(context) {
            @Override
            public void onFailure(String code, String msg,Throwable e) {
                super.onFailure(code,msg,e);

                if (view != null) {
                    // A failure ends the loading and refreshing states and passes the code and
                    // message to the view.
                    view.finishLoad(refreshing);
                    view.showContent();
                    view.onError(code,msg);
                    view.hideLoading();
                    view.finishRefresh();
                }

            }

            @Override
            public void onNext(V2Products v2Products) {
                if (view == null) return;
                if (v2Products != null && v2Products.data != null) {

                    V2Products.Data data = v2Products.data;
                    // The whole response data replaces productData, so getFilterTabs returns the
                    // latest filters.
                    productData = v2Products.data;

                    //总条数
                    PageInfoBase pageInfo = data.pageInfo;
                    if (pageInfo != null) total = pageInfo.totalNumber;

                    //商品列表
                    showFilterTabs(data.filter);

                    List<V2Products.VerifyBean> products = data.list;
                    // On a refresh the old items are dropped before new ones are added, and the
                    // summary is updated only then.
                    if (refreshing) {
                        verifyList.clear();
                        showSummary(productData);
                    }

                    // Example: a refresh returning 20 items leaves pageNo 2 and 20 held items; a
                    // later loadMore returning none takes the branch below.
                    if (products != null && products.size() > 0) {
                        pageNo++;
                        verifyList.addAll(products);
                        view.finishLoad(refreshing);
                    } else {
                        if (refreshing) {
                            view.finishLoad(refreshing);
                        } else {
                            // At the end of the list, total is set to the loaded count (20 in the
                            // example), and the view is told there is no more.
                            total = verifyList.size();
                            view.onNoMore(refreshing);
                        }
                    }

                    // Must run before refreshing is cleared, because showEmptyHint checks that
                    // flag.
                    showEmptyHint();
                    refreshing = false;
                } else {
                    // A response without data clears the list only on a refresh, and refreshing is
                    // not reset on this path.
                    clearVerifyList();
                }
            }

            @Override
            public void onCompleted() {
                if (view == null) return;
                // Content or the empty state is chosen from what verifyList holds after onNext.
                if (verifyList != null && !verifyList.isEmpty()) {
                    view.showContent();
                } else {
                    view.showEmpty();
                }
                view.hideLoading();
                view.finishRefresh();
            }
        });
    }

    /**
     * 选择产品筛选
     *
     * @param tabLists
     */
    private void showFilterTabs(List<V2Products.Data.TabList> tabLists) {
        if (tabLists != null) {
            if (view != null) view.showFilterTabs(tabLists);
        }
    }

    /**
     * 是否展示搜索框文本
     *
     * @param productData
     */
    private void showSummary(V2Products.Data productData) {
        // productData must not be null; both callers pass a value they have just set.
        if (view != null) view.updateVerifyCount(productData.summary, true);
    }

    /**
     * 是否显示空数据提示
     */
    private void showEmptyHint() {
        // Fires only on a refresh with no product chosen.
        if (TextUtils.isEmpty(productId) && refreshing) {
            //显示空数据提示
            if (view != null) view.onRefreshCategories();
        }
    }

    public List<V2Products.VerifyBean> getVerifyList() {
        return verifyList;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<V2Products.Data.TabList> getFilterTabs() {
        if (productData == null) return null;
        // Returns null until a response or the mock data has set productData.
        return productData.filter;
    }

    public int getTotal() {
        return total;
    }

    public void loadMore() {
        refreshing = false;
        requestProducts();
    }

    public void refresh() {
        refreshing = true;
        // The page goes back to 1 so the list restarts from its first page.
        pageNo = 1;
        requestProducts();
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrderCode(String code) {
        this.orderCode = code;
    }

    public void setSourceType(String type) {
        this.sourceType = type;
    }
}
