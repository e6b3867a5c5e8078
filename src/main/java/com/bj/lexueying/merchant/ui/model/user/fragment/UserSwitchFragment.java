/*
 * Shows a paged, searchable list of suppliers and lets the user switch the session's current
 * supplier. initData builds the list and requests the first page. requestSuppliers fetches 20
 * entries per page with the current search text; its callbacks append the entries, or replace them
 * when refreshing, then advance pageNumber and finish the pull-to-refresh or load-more state. The
 * refresh, load-more, search and text-clear paths share the refreshing flag and pageNumber, and
 * each sets them before a request. The first non-empty page is cached, so clearing the search
 * restores it without a request.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Suppliers;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.merchant.view.MyEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.util.KeyboardUtils;
import app.util.Logger;

import app.helper.ToastUtils;
import app.helper.UiHelper;
import app.helper.SessionManager;

import adapter.SupplierAdapter;

import bus.EventBus;
import bus.Event;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import base.BaseFragment;

/**
 * 切换供应商
 */
public class UserSwitchFragment extends BaseFragment implements SupplierAdapter.OnSupplierSelectedListener
, XRecyclerView.LoadingListener{
    private static final String TAG = UserSwitchFragment.class.getSimpleName();


    @BindView(R.id.et_user_search) public MyEditText et_user_search;
    @BindView(R.id.rv_user_merchant) public XRecyclerView rv_user_merchant;

    /**
     * Next page to request; starts at 1 and goes up by one after each non-empty page.
     */
    private int pageNumber = 1;//页码
    private boolean refreshing = false;//是否为刷新
    private SupplierAdapter adapter;
    //所有的商品，查询的时候，更新这个list
    private List<UserBean.Supplier> suppliers = new ArrayList<>();
    //在查询框为空的时候，将所有的商品缓存，等到查询框不为空的时候使用。空的时候直接通过这个刷新。
    private List<UserBean.Supplier> cachedSuppliers = new ArrayList<>();
    /**
     * Total from the server's pageInfo; onLoadMore compares it with suppliers.size() to decide
     * whether more pages exist.
     */
    private int totalCount;//总数

    public static UserSwitchFragment newInstance() {
        return new UserSwitchFragment();
    }

    @Override
    public void onSupplierSelected(UserBean.Supplier data) {
        if (SessionManager.getInstance(activity).getSupplierId().equals(data.id)) {
            activity.finish();
            return;
        }
        UserBean user = SessionManager.getInstance(activity).getUser();
        if (user != null) {
            user.currentSupplier = data;
            SessionManager.getInstance(activity).setUser(user);
            //更新用户信息通知
            EventBus.getInstance().post("event_comment", new Event(null, 10014));

            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_merchant;
    }

    @Override
    public void initData() {
        UiHelper.initRecyclerView(activity, rv_user_merchant, this);
        et_user_search.setFocusFlag(true);
        adapter = new SupplierAdapter(activity, suppliers);
        adapter.setOnSupplierSelectedListener(this);
        rv_user_merchant.setAdapter(adapter);
        requestSuppliers();
        et_user_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search with text hides the keyboard and refreshes from page 1 using that text.
                // Returning false leaves the default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//3=>ime_action_search
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        KeyboardUtils.hideActivityKeyboard(activity);//隐藏键盘
                        //加载
                        refreshSuppliers();//刷新商户
                    } else {
                        ToastUtils.show(getString(R.string.search_text_hint2));
                    }
                }
                return false;
            }
        });

        et_user_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change to empty text acts, and only when the cache is non-empty; typing
                // text requests nothing until the search action.
                if (TextUtils.isEmpty(s)) {//恢复查询过的商品
                    if (cachedSuppliers != null && !cachedSuppliers.isEmpty()) {
                        suppliers.clear();
                        suppliers.addAll(cachedSuppliers);
                        adapter.notifyDataSetChanged();
                        rv_user_merchant.scrollToPosition(0);
                        // The cache holds a single page of up to 20 entries, so the next load-more
                        // asks for page 2.
                        pageNumber = 2;//下次从第2页开始
                        KeyboardUtils.hideActivityKeyboard(activity);//隐藏键盘
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * 查询所有的商户
     */
    private void requestSuppliers() {
        // Each call uses the current pageNumber and search text, so callers must set pageNumber
        // and refreshing first.
        String token = SessionManager.getInstance(AppApplication.getContext()).getToken();
        String searchText = et_user_search.getText().toString();
        ApiService.getSuppliers("v1", token, pageNumber, 20,
                searchText).subscribe(new BaseHttpResultSubscriber<V1Suppliers>(activity) {

            @Override
            public void onFailure(String s, String msg, Throwable throwable) {
                super.onFailure(s, msg, throwable);
                if (isActivityFinished(activity)) return;
                ToastUtils.show(msg);
                finishLoading(refreshing);
                hideLoading();
            }

            @Override
            public void onNext(V1Suppliers v1Suppliers) {
                if (isActivityFinished(activity)) return;
                if (v1Suppliers != null && v1Suppliers.data != null) {
                    V1Suppliers.Data data = v1Suppliers.data;
                    if (data.pageInfo != null) {
                        totalCount = data.pageInfo.totalNumber;
                    }
                    List<UserBean.Supplier> pageSuppliers = data.list;
                    // A refresh clears the old entries only once a response arrives, so they stay
                    // in suppliers until then.
                    if (refreshing) {
                        suppliers.clear();
                    }
                    if (pageSuppliers != null && pageSuppliers.size() > 0) {
                        pageNumber++;
                        suppliers.addAll(pageSuppliers);
                        finishLoading(refreshing);
                    } else {
                        // An empty page during load-more marks the end. totalCount is set to the
                        // current size so onLoadMore stops requesting; for example, with
                        // totalCount 45, 40 shown and page 3 empty, totalCount becomes 40.
                        if (refreshing) {
                            finishLoading(refreshing);
                        } else {
                            totalCount = suppliers.size();
                            showNoMore(refreshing);
                        }
                    }
                    // Runs on every response, but cacheAllSuppliers stores a page only while the
                    // cache is empty.
                    cacheAllSuppliers(pageSuppliers);
                } else {
                    clearSuppliersIfRefreshing();
                    finishLoading(refreshing);
                }
            }

            @Override
            public void onCompleted() {
                if (isActivityFinished(activity)) return;
                hideLoading();
                adapter.notifyDataSetChanged();
                // After a refresh the list goes back to the top, then refreshing is reset.
                if (refreshing) {
                    rv_user_merchant.scrollToPosition(0);
                }
                refreshing = false;
            }

        });
    }

    public void loadMore() {
        refreshing = false;
        requestSuppliers();
    }

    @Override
    public void onLoadMore() {
        Logger.verbose(TAG, "onLoadMore");
        // Example: with totalCount 45 and 40 loaded, page 3 is requested; once 45 are loaded, the
        // list is marked as having no more.
        if (totalCount == suppliers.size()) {
            rv_user_merchant.setNoMore(true);
        } else {
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        Logger.verbose(TAG, "onRefresh");
        refreshSuppliers();
    }

    public void refreshSuppliers() {
        refreshing = true;
        pageNumber = 1;
        requestSuppliers();
    }

    /**
     * 缓存所有的商品，当查询框被文本为空的时候，显示。
     * @param newSuppliers
     */
    private void cacheAllSuppliers(List<UserBean.Supplier> newSuppliers) {
        // The cache is filled only while empty, so the first non-empty response stays cached for
        // the life of the fragment. A null page leaves the cache empty.
        if (cachedSuppliers != null && !cachedSuppliers.isEmpty()) {
            //已经保存过了

        } else {
            if (cachedSuppliers == null) {
                cachedSuppliers = new ArrayList<>();
            } else {
                cachedSuppliers.clear();
            }
            if (newSuppliers != null) {
                cachedSuppliers.addAll(newSuppliers);
            }
        }
    }

    /**
     * 在没有请求数据情况下，只清空界面显示的商品
     */
    private void clearSuppliersIfRefreshing() {
        // Used when the response or its data is null: a refresh empties the list, while a
        // load-more keeps what is already there.
        if (refreshing) {
            suppliers.clear();
        }
    }

    /**
     * Ends whichever indicator is active: the pull-to-refresh header when refreshing, otherwise
     * the load-more footer.
     */
    public void finishLoading(boolean refreshing) {
        if (refreshing) {
            rv_user_merchant.refreshComplete();
        } else {
            rv_user_merchant.loadMoreComplete();
        }
    }

    /**
     * Marks the list as having no more pages to load.
     */
    public void showNoMore(boolean refreshing) {
        rv_user_merchant.setNoMore(true);
    }
}
