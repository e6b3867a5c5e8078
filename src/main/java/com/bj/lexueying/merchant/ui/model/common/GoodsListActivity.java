/*
 * Lists goods for the id passed in the "data" extra and shows loading, error, empty or list states
 * in an EmptyLayout. initData checks the id, shows the loading state and calls fetchGoodsList. The
 * API result reaches onNext or onFailure, which stop the refresh indicator and pick a state.
 * Pull-to-refresh and the error view's retry both call fetchGoodsList again. Each successful
 * response builds a fresh adapter with the returned list.
 */
package com.bj.lexueying.merchant.ui.model.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiService;
import app.helper.AnalyticsTracker;
import app.helper.SessionManager;
import app.util.Logger;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.GoodsItem;
import com.bj.lexueying.merchant.bean.response.V1IndexSelected;
import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import recycler.RecyclerEvents;

import android.support.v7.widget.DividerItemDecoration;

import java.util.List;

import adapter.GoodsListAdapter;

public class GoodsListActivity extends AppBaseSlideFragmentActivity implements RecyclerEvents.OnItemClickListener {
    private static final String TAG = GoodsListActivity.class.getSimpleName();
    @BindView(R.id.elGoodsListContains)
    public EmptyLayout elGoodsListContains;
    @BindView(R.id.xrvGoodsList)
    public XRecyclerView xrvGoodsList;

    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    private GoodsListAdapter goodsAdapter;
    /**
     * Latest list from the server. It may be null when the response has no data.
     */
    private List<GoodsItem> goodsItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ivCommonTitleBack})
    public void btnIvCommonTitleBack() {
        finish();
    }


    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            // The id in "data" is sent to the API as the product id. The screen closes without
            // loading if it is missing or empty.
            String unitId = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(unitId)) {
                elGoodsListContains.showLoading(R.string.listview_loading , R.drawable.progressbar , false);
                fetchGoodsList(unitId);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvCommonTitle.setText(getString(R.string.goods_list));
        LinearLayout llCommentRight = findViewById(R.id.ll_comment_right);
        // The right-hand title area is made visible and given a search icon; no click handler for
        // it is set here.
        llCommentRight.setVisibility(View.VISIBLE);
        ImageView ivShareRight = findViewById(R.id.ivShareRight);
        ivShareRight.setImageResource(R.mipmap.icon_main_search);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvGoodsList.setLayoutManager(linearLayoutManager);
        // 设置列表分割线
        xrvGoodsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 刷新时动画
        xrvGoodsList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrvGoodsList.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Load-more is off, so pull-to-refresh is the only reload gesture.
        xrvGoodsList.setLoadingMoreEnabled(false);
        xrvGoodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh rereads the id from the intent. With an empty id the fetch is skipped
                // and refreshComplete is never called.
                String unitId = getIntent().getStringExtra("data");
                if (!TextUtils.isEmpty(unitId)) {
                    fetchGoodsList(unitId);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void setupAdapter(List<GoodsItem> goodsItems) {
        // A new adapter is created and set on every successful fetch, replacing the previous one
        // instead of updating it.
        goodsAdapter = new GoodsListAdapter(this, goodsItems);
        //商品列表点击事件
        goodsAdapter.setOnItemClickListener(this);
        xrvGoodsList.setAdapter(goodsAdapter);
    }

    private void fetchGoodsList(final String productId) {
        ApiService.getGoodsList("v1", SessionManager.getInstance(this).getToken(), productId)
                .subscribe(new BaseHttpResultSubscriber<V1IndexSelected>(this) {
            @Override
            public void onFailure(String code, String msg, Throwable e) {
                super.onFailure(code, msg, e);
                // The refresh indicator is stopped before switching to the error state, so a
                // failed pull-to-refresh does not keep spinning.
                xrvGoodsList.refreshComplete();
                elGoodsListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        elGoodsListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                        fetchGoodsList(productId);
                    }
                });
            }

            @Override
            public void onNext(V1IndexSelected v1IndexSelected) {
                xrvGoodsList.refreshComplete();
                // Null data gives a null list. The adapter is still set with it, and the empty
                // state is shown.
                goodsItems = v1IndexSelected.data == null ? null : v1IndexSelected.data.list;
                setupAdapter(goodsItems);
                if (goodsItems != null && !goodsItems.isEmpty()) {
                    elGoodsListContains.showContent();
                } else {
                    elGoodsListContains.showEmpty(R.string.no_product_list, R.mipmap.ic_search_no, true);
                }
            }
        });
    }

    /**
     * RecyclerView子项点击事件
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Logger.verbose(TAG, "onItemClick" + position);
        // A tap is only logged and reported as an analytics event; no navigation happens here.
        AnalyticsTracker.trackEvent(this, "40");
    }

    /**
     * RecyclerView子项长按事件
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        Logger.verbose(TAG, "onItemLongClick" + position);
        // Returning false reports the long press as not handled.
        return false;
    }
}
