/*
 * Fades a screen's title bar, page-tab indicator and three icon buttons as content scrolls or as
 * pages are swiped. Bar alpha grows from 0 to 255 across the header height, while the icon
 * backgrounds fall from 200. Past that height the backgrounds are hidden and the icons take the
 * bar's alpha. applyScrollAlpha returns the bar alpha it set, and passing it into
 * applyPageScrollAlpha keeps page swipes from animating once the bar is opaque. Each icon is read
 * as child 0 of its container, so every container must hold an ImageView first.
 */
package app.helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;
import com.bj.lexueying.merchant.view.ViewPagerIndicator;

public class ScrollUtil {

    public static int applyScrollAlpha(int scrollY, View v_top, View title_bar
            , RelativeLayout rl_detail_back, FrameLayout rl_detail_share
            , FrameLayout rl_detail_search, ViewPagerIndicator tab_detail_page) {
        int result = 0;
        ImageView iv_detail_back = (ImageView) rl_detail_back.getChildAt(0);
        ImageView iv_detail_share = (ImageView) rl_detail_share.getChildAt(0);
        ImageView iv_detail_search = (ImageView) rl_detail_search.getChildAt(0);
        // Up to 10 pixels of scroll counts as the top, and the else branch restores the resting
        // look. Above 10, division happens only when scrollY <= headerHeight, so the height there
        // is at least 11 and never zero.
        if (scrollY > 10) {
            // With no header view nothing changes and 0 is returned, even though scrollY is past
            // the threshold.
            if (v_top != null) {
                tab_detail_page.setVisibility(View.VISIBLE);
                int headerHeight = v_top.getHeight();
                if (scrollY <= headerHeight) {
                    // Example: scrollY 150 over a 300-pixel header gives f 0.5 and alpha 127,
                    // because the int cast drops the .5.
                    float f = (float) scrollY / headerHeight;
                    Logger.verbose("ScrollUtil", "滑动的scrollY=" + scrollY + ",headerHeight=" + headerHeight + ",f=" + f);
                    result = (int) (255 * f);
                    // mutate gives this view its own drawable state, so the alpha change does not
                    // reach other views that share the same background drawable.
                    title_bar.getBackground().mutate().setAlpha(result);
                    tab_detail_page.setAlpha(result / 255f);
                } else {
                    title_bar.getBackground().mutate().setAlpha(255);
                    result = 255;
                    tab_detail_page.setAlpha(result);
                }
                // The icons use the title bar's own height rather than the header's, and start
                // from an alpha of 200.
                applyIconAlpha(scrollY, title_bar
                        , rl_detail_back, rl_detail_share, rl_detail_search
                        , iv_detail_back, iv_detail_share, iv_detail_search
                        , result, 200);
            }
        } else {
            title_bar.getBackground().mutate().setAlpha(0);
            tab_detail_page.setAlpha(0f);
            tab_detail_page.setVisibility(View.INVISIBLE);
            // Resting look: icon backgrounds at 200 and icons fully opaque.
            rl_detail_back.getBackground().mutate().setAlpha(200);
            rl_detail_share.getBackground().mutate().setAlpha(200);
            rl_detail_search.getBackground().mutate().setAlpha(200);
            iv_detail_back.setAlpha(255);
            iv_detail_share.setAlpha(255);
            iv_detail_search.setAlpha(255);

        }
        // Returns 0 at the top, the fraction-based alpha inside the header, or 255 past it; this
        // is the value applyPageScrollAlpha expects.
        return result;
    }

    /**
     * Applies the same fade as applyScrollAlpha to the title bar only, plus a title text shown
     * past 10 pixels and hidden at the top; for example, header 200 and scrollY 50 give alpha 63.
     */
    public static void updateTitleAlpha(int scrollY, View v_top, View title_bar, TextView tvTitle) {
        if (scrollY > 10) {
            if (v_top != null) {
                int headerHeight = v_top.getHeight();

                if (scrollY <= headerHeight) {
                    float f = (float) scrollY / headerHeight;
                    int result = (int) (255 * f);
                    title_bar.getBackground().mutate().setAlpha(result);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    title_bar.getBackground().mutate().setAlpha(255);
                }
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            title_bar.getBackground().mutate().setAlpha(0);
        }
    }

    /**
     * 根据滑动改变图标及其背景的透明度
     *
     * @param result 超出标题栏高度后图标使用的透明度
     */

    public static void applyIconAlpha(int scrollY, View title_bar
            , RelativeLayout rl_detail_back, FrameLayout rl_detail_share
            , FrameLayout rl_detail_search, ImageView iv_detail_back
            , ImageView iv_detail_share, ImageView iv_detail_search
            , int result, int defaultAlpha) {

        Logger.verbose("ScrollUtil", "滑动的result=" + result);
        // Example with defaultAlpha 200 and an 80-pixel title bar: scrollY 40 gives f 0.5 and icon
        // 100, and past 80 the else branch applies; icon never drops below defaultAlpha minus 200.
        int headerHeight = title_bar.getHeight();

        if (scrollY <= headerHeight) {
            float f = (float) scrollY / headerHeight;
            int icon = defaultAlpha - (int) (200 * f);
            Logger.verbose("ScrollUtil", "滑动的icon=" + icon);
            rl_detail_back.getBackground().mutate().setAlpha(icon);
            rl_detail_share.getBackground().mutate().setAlpha(icon);
            rl_detail_search.getBackground().mutate().setAlpha(icon);
            iv_detail_back.setAlpha(icon);
            iv_detail_share.setAlpha(icon);
            iv_detail_search.setAlpha(icon);
        } else {
            // Past the bar's height the backgrounds are hidden and the icons take the bar alpha
            // passed in as result.
            rl_detail_back.getBackground().mutate().setAlpha(0);
            rl_detail_share.getBackground().mutate().setAlpha(0);
            rl_detail_search.getBackground().mutate().setAlpha(0);
            iv_detail_back.setAlpha(result);
            iv_detail_share.setAlpha(result);
            iv_detail_search.setAlpha(result);
        }
    }

    /**
     * Fades the same views while pages are swiped, but only for positions 0 and 1 and only while
     * result is below 255; once scrolling has made the bar opaque, swipes leave everything as it
     * is.
     */
    public static void applyPageScrollAlpha(View title_bar, ViewPagerIndicator tab_detail_page
            , RelativeLayout rl_detail_back, FrameLayout rl_detail_share, FrameLayout rl_detail_search
            , int position, float positionOffset, int result) {
        /**
         *  positionOffset 0-1
         */
        if (position <= 1 && result < 255) {
            ImageView iv_detail_back = (ImageView) rl_detail_back.getChildAt(0);
            ImageView iv_detail_share = (ImageView) rl_detail_share.getChildAt(0);
            ImageView iv_detail_search = (ImageView) rl_detail_search.getChildAt(0);

            // An offset of 0 changes nothing. result is reassigned only locally, so the caller's
            // value stays as it was.
            if (positionOffset > 0) {
                // Example: offset 0.3 gives bar alpha round(76.5) = 77 and, since it is below 0.5,
                // icon alpha 200 - 60 = 140.
                result = Math.round((positionOffset) * 255f);
                Logger.verbose("ScrollUtil", "viewpage滑动=" + result);
                title_bar.getBackground().mutate().setAlpha(result);
                tab_detail_page.setAlpha(result / 255f);
                //将最初的渐变icon动画去掉背景
                if (positionOffset < 0.5) {
                    int icon = 200 - Math.round(200 * (positionOffset));
                    rl_detail_back.getBackground().mutate().setAlpha(icon);
                    rl_detail_share.getBackground().mutate().setAlpha(icon);
                    rl_detail_search.getBackground().mutate().setAlpha(icon);
                    iv_detail_back.setAlpha(icon);
                    iv_detail_share.setAlpha(icon);
                    iv_detail_search.setAlpha(icon);
                } else {
                    // From offset 0.5 on, the backgrounds are hidden and the icons follow the bar
                    // alpha.
                    rl_detail_back.getBackground().mutate().setAlpha(0);
                    rl_detail_share.getBackground().mutate().setAlpha(0);
                    rl_detail_search.getBackground().mutate().setAlpha(0);
                    iv_detail_back.setAlpha(result);
                    iv_detail_share.setAlpha(result);
                    iv_detail_search.setAlpha(result);
                }
            }
        }
    }


}
