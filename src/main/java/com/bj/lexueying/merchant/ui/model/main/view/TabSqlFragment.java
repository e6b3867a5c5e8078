/*
 * Shows a titled screen whose ViewPager holds a single TypeListFragment2 page created with the
 * arguments 2 and "5". initData sets the title text, hides the page indicator and fills
 * typeFragments before initViewPager installs the adapter that reads from that list.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ViewPagerFirstIndicator;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentPagerAdapter;

import base.BaseLazyFragment;

public class TabSqlFragment extends BaseLazyFragment {
    private static final String TAG = TabSqlFragment.class.getSimpleName();
    @BindView(R.id.tvTopTypeTile)
    public TextView tvTopTypeTile;
    @BindView(R.id.viewPagerFirstIndicator)
    public ViewPagerFirstIndicator viewPagerFirstIndicator;
    @BindView(R.id.vpTypeData)
    public ViewPager vpTypeData;
    /**
     * Holds the page fragments, and the adapter returns these same instances, so each page is
     * created once, in initData.
     */
    private List<TypeListFragment2> typeFragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_type2;
    }

    @Override
    public void initData() {
        Logger.verbose(TAG, "init");
        tvTopTypeTile.setText(getString(R.string.main_sql2));
        viewPagerFirstIndicator.setVisibility(View.GONE);
        typeFragments = new ArrayList<>();
        typeFragments.add(TypeListFragment2.newInstance(2, "5"));
        initViewPager();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug(TAG, "宋庆龄馆界面可见");
    }

    private void initViewPager() {
        // getChildFragmentManager places the pages under this fragment's own fragment manager.
        FragmentPagerAdapter vpMyFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return typeFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return typeFragments.get(position);
            }

            // The empty body skips FragmentPagerAdapter's detach of a page that leaves the
            // offscreen range, so pages stay attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };
        vpTypeData.setAdapter(vpMyFragmentPagerAdapter);
        // The offscreen limit equals the page count, here one, so every page is kept loaded.
        vpTypeData.setOffscreenPageLimit(typeFragments.size());
    }

    @OnClick(R.id.ivMainSearch)
    public void btnIvMainSearch(View view) {
    }
}
