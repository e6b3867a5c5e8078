/*
 * Shows a list of image strings from the Intent as swipeable pages, one fragment per entry built
 * by ImageFragmentFactory, and keeps a "current/total" indicator in step. onCreate must run
 * findViews before initViews, because initViews uses the pager and the indicator, and the page
 * listener is attached after the pager is set up. finish turns off the closing animation.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.support.annotation.NonNull;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageFragmentFactory;
import android.support.v4.app.FragmentPagerAdapter;

public class ImageViewActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_LIST = "image_load_list";
    public static final String EXTRA_CURRENT_INDEX = "image_current_click";

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private TextView indicatorView;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        findViews();
        initViews();
        setupPageListener();
    }

    private void findViews() {
        viewPager = findViewById(R.id.viewPager);
        indicatorView = findViewById(R.id.tvCurrentNum);
    }

    private void initViews() {
        if (null == getIntent()) {
            return;
        }

        List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        int currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        // A missing or empty list returns before fragments is created, so no adapter is set and
        // the indicator stays unchanged.
        if (null == images || images.isEmpty()) {
            return;
        }
        loadFragments(images);
        setupPagerAdapter();
        //如果不为零就说明点击的不是第一张，需要跳转到那张对应的位置
        if (currentIndex != 0) {
            viewPager.setCurrentItem(currentIndex);
            indicatorView.setText((currentIndex + 1) + "/" + fragments.size());
        } else {
            indicatorView.setText("1/" + fragments.size());

        }

    }

    private void setupPagerAdapter() {
        // getItem returns the fragments already built in loadFragments, so the adapter creates
        // none itself.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    private void loadFragments(List<String> images) {
        fragments = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            fragments.add(ImageFragmentFactory.newInstance(images.get(i)));
        }
    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page shows "1/total".
                indicatorView.setText((position + 1) + "/" + fragments.size());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
