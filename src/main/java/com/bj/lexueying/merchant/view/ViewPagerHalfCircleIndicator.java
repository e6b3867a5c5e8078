/*
 * Toggles between two pages with two labels from the view_two_choice layout. The chosen label gets
 * the accent colour and a background drawable, and the other gets white text and no background.
 * Taps restyle the labels and, once bindViewPager has stored a pager, move it to page 0 or 1.
 * bindViewPager also listens to the pager so that swipes restyle the labels, and it forwards each
 * page event to an optional HalfCirclePageChangeListener.
 */
package com.bj.lexueying.merchant.view;

import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

/**
 * @Description 用于显示半圆型
 */
@RequiresApi(api = 16)
public class ViewPagerHalfCircleIndicator extends LinearLayout {


    private ViewPager viewPager;//关联的ViewPager
    /**
     * Optional; each forwarded page event checks it for null first.
     */
    public HalfCirclePageChangeListener pageChangeListener; //ViewPager页面滑动监听
    private TextView leftTab;
    private TextView rightTab;

    public ViewPagerHalfCircleIndicator(Context context) {
        this(context, null);
    }


    public ViewPagerHalfCircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates view_two_choice into this view, so tv1 and tv2 are found among its own
        // children.
        View.inflate(context, R.layout.view_two_choice, this);
        leftTab = (TextView) findViewById(R.id.tv1);
        rightTab = (TextView) findViewById(R.id.tv2);
        // The left label starts selected, matching highlightTab(0), before any pager is bound.
        leftTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
        leftTab.setBackgroundResource(R.drawable.two_choice_item_bg);
        leftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap restyles the tabs and, once a pager is bound, turns it to that page.
                highlightTab(0);
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        rightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(1);
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });


    }


    //对tab文字进行高亮
    private void highlightTab(int position) {
        // Any position other than 0 selects the right label, so positions past 1 also show the
        // right label as chosen.
        resetTabStyles();
        if (position == 0) {
            leftTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
            leftTab.setBackgroundResource(R.drawable.two_choice_item_bg);
        } else {
            rightTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
            rightTab.setBackgroundResource(R.drawable.two_choice_item_bg);
        }
    }


    //重置tab文字颜色
    private void resetTabStyles() {
        leftTab.setTextColor(getResources().getColor(R.color.c_FFFFFF));
        // View.setBackground needs API 16, which the class's @RequiresApi(16) marks.
        leftTab.setBackground(null);
        rightTab.setTextColor(getResources().getColor(R.color.c_FFFFFF));
        rightTab.setBackground(null);
    }


    /**
     * Replaces the pager's listener set through setOnPageChangeListener, forwards each event, and
     * restyles the labels on selection. highlightTab also runs directly, so the labels match
     * currentPosition whether or not the pager reports a selection.
     */
    public void bindViewPager(ViewPager viewPager, int currentPosition) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        this.viewPager.setCurrentItem(currentPosition);
        highlightTab(currentPosition);
    }

    public void setOnPageChangeListener(HalfCirclePageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    /**
     * Receives each page event that the listener set in bindViewPager forwards.
     */
    public interface HalfCirclePageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
