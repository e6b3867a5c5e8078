/*
 * Shows the user's message list and a two-column grid of recommended goods, driven by an
 * MsgPresenter. initData sets up both lists and builds the message adapter over the presenter's
 * message list. Each time the fragment becomes visible, it registers a receiver for the
 * unread-count broadcast and asks the presenter to reset and reload. The presenter reports back
 * through onRefreshComplete and showRecommend, and incoming broadcasts go to
 * presenter.onNewMessage.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import contract.MsgView;

import presentation.MsgPresenter;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.GoodsItem;

import app.util.Logger;

import java.util.List;

import goods.GoodsAdapter;

import base.BaseFragment;

import adapters.MsgAdapter;

import sobot.SobotLauncher;

/**
 * @Description: 用户消息列表
 */
public class MsgListFragment extends BaseFragment<MsgPresenter> implements MsgView {

    private static final String TAG = MsgListFragment.class.getSimpleName();
    private MsgAdapter adapter;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.rv_msg)
    public RecyclerView rv_msg;
    @BindView(R.id.xrv_user_recommend)
    public RecyclerView xrv_user_recommend;


    public static MsgListFragment newInstance() {
        return new MsgListFragment();
    }

    /**
     * 监听广播
     */
    private MsgReceiver receiver;

    /**
     * Passes the unread count and the latest content from each broadcast to the presenter; a
     * missing count reads as 0 and missing content as null. Broadcasts that arrive after the
     * activity has finished are dropped.
     */
    public class MsgReceiver extends BroadcastReceiver {
        private MsgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(isActivityFinished(activity)){
                return;
            }
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            Logger.info("MySobotReceiver","未读消息数量="+noReadCount+",新消息内容:"+content);
            if(presenter!=null){
                presenter.onNewMessage(noReadCount,content);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    /**
     * Asks the adapter built over presenter.getMsgList() to refresh; the guard skips this once the
     * activity has finished.
     */
    @Override
    public void onRefreshComplete() {
        if(isActivityFinished(activity)){
            return;
        }
        adapter.refresh();
    }

    @Override
    public void showRecommend(List<GoodsItem> goodsItemLis) {
        if(isActivityFinished(activity)){
            return;
        }
        // The recommend grid becomes visible only when results arrive, and each call builds a new
        // adapter over the given list.
        xrv_user_recommend.setVisibility(View.VISIBLE);
        GoodsAdapter userRecommendAdapter = new GoodsAdapter(activity,goodsItemLis);
        xrv_user_recommend.setAdapter(userRecommendAdapter);
    }

    @Override
    public void initData() {
        initRecyclerView();

        tvCommonTitle.setText(getString(R.string.msg_hint1));
        //推荐列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        xrv_user_recommend.setLayoutManager(gridLayoutManager);
        xrv_user_recommend.setNestedScrollingEnabled(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Registration happens when the fragment becomes visible, and onDestroy unregisters the
        // receiver held in this field.
        receiver = new MsgReceiver();
        activity.registerReceiver(receiver, new IntentFilter(SobotLauncher.ACTION_UNREAD_COUNT));
        refreshData();
    }


    /**
     * Each refresh calls reset before loadData and does nothing while there is no presenter.
     */
    private void refreshData(){
        if(presenter!=null){
            Logger.verbose(TAG,"onRefresh");
            presenter.reset();
            presenter.loadData();
        }
    }


    @Override
    public MsgPresenter createPresenter() {
        return new MsgPresenter(getContext(),this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only after onVisible has run.
        if(receiver!=null&&activity!=null){
            activity.unregisterReceiver(receiver);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_msg.setLayoutManager(layoutManager);
        rv_msg.setNestedScrollingEnabled(false);
        // Needs a non-null presenter here, so the presenter must exist before initData runs.
        adapter = new MsgAdapter(getContext(),presenter.getMsgList());
        rv_msg.setAdapter(adapter);
    }


}
