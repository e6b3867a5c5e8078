/*
 * Shows a message screen with a title, a hidden back button and a two-tab indicator attached to a
 * view pager. initData reads the bound view fields, so TabMessageFragment_ViewBinding must have
 * set them before it runs. It fills the title, configures the tabs and then calls loadData. The
 * indicator reports page events back to this fragment through the three ViewPager-style callbacks.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

import base.BaseFragment;

public class TabMessageFragment extends BaseFragment implements ViewPagerIndicator.TabPageChangeListener {

    private static final int DEFAULT_TAB_INDEX = 0;
    @BindView(R.id.ivCommonTitleBack)
    public ImageView ivCommonTitleBack;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.vpiMessageIndicator)
    public ViewPagerIndicator vpiMessageIndicator;
    @BindView(R.id.vpMessageContains)
    public ViewPager vpMessageContains;
    private List<Fragment> fragments;

    private static final int VISIBLE_TAB_COUNT = 2;

    /**
     * Applies the visible tab count, the two tab titles and the page listener before
     * setupWithViewPager attaches the indicator to the pager at tab 0. The two titles come from
     * two string resources, matching VISIBLE_TAB_COUNT of 2.
     */
    private void setupTabs() {
        vpiMessageIndicator.setVisibleTabCount(VISIBLE_TAB_COUNT);
        List<String> tabItemTitles = Arrays.asList(getString(R.string.message_msg),
                getString(R.string.message_notify));
        vpiMessageIndicator.setTabItemTitles(tabItemTitles);
        // Registers this fragment as the listener, so onPageScrolled, onPageSelected and
        // onPageScrollStateChanged receive the indicator's page events.
        vpiMessageIndicator.setOnPageChangeListener(this);
        vpiMessageIndicator.setupWithViewPager(vpMessageContains, DEFAULT_TAB_INDEX);
    }

    @Override
    public void initData() {
        tvCommonTitle.setText(getString(R.string.message_center));
        ivCommonTitleBack.setVisibility(View.GONE);
        setupTabs();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void loadData() {

    }

}
