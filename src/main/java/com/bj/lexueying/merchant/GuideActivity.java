/*
 * Shows a four-page intro in a ViewPager with four clickable indicator dots and a highlight view
 * that slides across them as the user swipes. onPostContentSet binds the views and may make the
 * status bar transparent; onInitFinished then builds the pages, adds the dots and attaches
 * listeners, and it relies on those bound fields. A start button appears only on the last page;
 * tapping it opens the main screen, stores "key_guide_first" as false and closes this screen.
 */
package com.bj.lexueying.merchant;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;

import app.util.PreferenceHelper;

import app.helper.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import ui.widget.DensityUtil;

import tab.adapter.ViewPagerAdapter;

public class GuideActivity extends AppBaseActivity {

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private TextView tvStart, lightDots;
    private List<View> pageViews;
    /**
     * Pixel distance between the left edges of neighbouring dots, measured after layout; it stays
     * zero until then, so the highlight sits at left margin 0 before the first layout pass.
     */
    private int dotSpacing;
    private TextView dotFirst, dotSecond, dotThird, dotFourth;

    private void addDots() {
        // Each dot is an 8dp square with a 12dp right margin, and one params object is shared by
        // all four dots.
        LinearLayout.LayoutParams dotLayout = new LinearLayout.LayoutParams(DensityUtil.dpToPx(8f, this), DensityUtil.dpToPx(8f, this));
        dotLayout.setMargins(0, 0, DensityUtil.dpToPx(12f, this), 0);
        dotFirst = new TextView(this);
        dotFirst.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(dotFirst, dotLayout);

        dotSecond = new TextView(this);
        dotSecond.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(dotSecond, dotLayout);

        dotThird = new TextView(this);
        dotThird.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(dotThird, dotLayout);

        dotFourth = new TextView(this);
        dotFourth.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(dotFourth, dotLayout);
        // Called last because the listeners use all four dot fields and tvStart.
        setDotClickListeners();
    }

    private void bindPageListeners() {
        // Measures dot spacing once layout has positioned the dots, then removes itself so the
        // measurement runs only once.
        lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Reads the container's first two children; with 8dp dots and a 12dp margin, the
                // spacing is the pixel size of 20dp.
                dotSpacing = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer
                        .getChildAt(0).getLeft();
                lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // 设置页面切换的监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
                // Highlight follows the swipe, e.g. spacing 60 px, position 1, offset 0.5 gives
                // leftMargin 90, halfway between the second and third dots; the int cast
                // truncates.
                float leftMargin = dotSpacing * (position + positionOffset);
                // The cast requires lightDots to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                lightDots.setLayoutParams(params);

                // Index 3 is the last of the four pages. While swiping back from it the reported
                // position is already 2, so the button hides as soon as the drag starts; when
                // swiping toward it, the button appears only once position reaches 3.
                if (position == 3) {
                    tvStart.setVisibility(View.VISIBLE);
                }
                if (position != 3) {
                    if (tvStart.getVisibility() == View.VISIBLE) {
                        tvStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps to the exact dot slot, e.g. position 2 with 60 px spacing gives a left
                // margin of 120.
                float leftMargin = dotSpacing * position;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                lightDots.setLayoutParams(params);
                if (position == 3) {
                    tvStart.setVisibility(View.VISIBLE);
                }
                if (position != 3) {
                    if (tvStart.getVisibility() == View.VISIBLE) {
                        tvStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setDotClickListeners() {
        dotFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each dot's index is the index of the page it opens.
                viewPager.setCurrentItem(0);
            }
        });

        dotSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        dotThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        dotFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen opens, the guide is marked as seen, and finish removes this
                // screen so Back does not return to it.
                ActivityLauncher.openMain(GuideActivity.this);
                PreferenceHelper.getDefaultInstance(GuideActivity.this).putBoolean("key_guide_first", false);
                finish();
            }
        });

    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages are inflated without a parent; the adapter receives them in this order, which
        // matches dot indices 0 to 3.
        View viewPage1 = inflater.inflate(R.layout.guide_indicator1, null);
        View viewPage2 = inflater.inflate(R.layout.guide_indicator2, null);
        View viewPage3 = inflater.inflate(R.layout.guide_indicator3, null);
        View viewPage4 = inflater.inflate(R.layout.guide_indicator4, null);
        pageViews.add(viewPage1);
        pageViews.add(viewPage2);
        pageViews.add(viewPage3);
        pageViews.add(viewPage4);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Dots must exist before bindPageListeners, because its layout listener reads the
        // container's first two children.
        addDots();
        bindPageListeners();

    }

    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        int version = Build.VERSION.SDK_INT;
        // The transparent status bar is applied only on API 24 (N) and above; lower versions keep
        // the default window flags.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            if (version >= Build.VERSION_CODES.N) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Lets the content draw behind the status bar while keeping a stable layout.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // These fields are used later by onInitFinished, addDots and the listeners, so they have
        // to be bound here first.
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.in_ll);
        lightDots = findViewById(R.id.iv_light_dots);
        tvStart = findViewById(R.id.tvStart);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

}
