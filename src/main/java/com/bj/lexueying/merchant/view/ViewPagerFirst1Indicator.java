/*
 * Shows a row of equal-width tabs with a thin bar drawn along the bottom. Each tab is a vertical
 * LinearLayout holding an icon and a label built from a TypeData. setTabItemTitles builds the tabs
 * and wires their clicks. A click or selectTab restyles the tabs through highlightTab, which
 * resets every tab before marking one, and then reports the item's types to the
 * TabItemClickListener. onSizeChanged builds the bar's path and offset, and onPageScrolled moves
 * the bar and scrolls the row when there are more tabs than visible slots.
 */
package com.bj.lexueying.merchant.view;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.TypeData;

import app.util.Logger;

import java.util.List;

import ui.widget.DensityUtil;

/**
 * @Description 用于显示链式指示样式
 */
public class ViewPagerFirst1Indicator extends LinearLayout {

    /**
     * Label colour of unselected tabs, used when a tab is built and again by resetTabColors.
     */
    private static final String NORMAL_COLOR = "#B0B0B0";
    private static final String HIGHLIGHT_COLOR = "#4BD3CA";
    private static final String SELECTED_COLOR = "#4BD3CA";
    private static final float WIDTH_RATIO = .1666666666f;
    private static final String TAG = ViewPagerFirst1Indicator.class.getSimpleName();
    /**
     * Used when the layout gives no item count or a negative one.
     */
    private static final int DEFAULT_VISIBLE_TAB_COUNT = 4;

    private Paint indicatorPaint; //画指示器的画笔
    private Path indicatorPath; //指示器的形状path

    private List<TypeData> tabItems; // tab项列表
    private int visibleTabCount; //可见的宫格数量,决定多宽
    private int indicatorHeight; //指示器高度
    private int indicatorWidth; //指示器宽度
    private int scrollOffsetX; //滚动的偏移位置
    /**
     * Left offset of the bar inside a tab, set in onSizeChanged so the 50dp bar is centred.
     */
    private int initialTranslationX;

    private ViewPager viewPager;//关联的ViewPager
    /**
     * selectTab and tab clicks call this with no null check, so setOnItemClickListener must run
     * before either happens.
     */
    private TabItemClickListener itemClickListener;

    public ViewPagerFirst1Indicator(Context context) {
        this(context, null);
    }


    public ViewPagerFirst1Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerFirstIndicator);
        // 第一个值是索引,第二个是默认值
        visibleTabCount = a.getInt(R.styleable.ViewPagerFirstIndicator_item_first_count, DEFAULT_VISIBLE_TAB_COUNT);
        if (visibleTabCount < 0) {
            visibleTabCount = DEFAULT_VISIBLE_TAB_COUNT;
        }
        a.recycle();

        // 准备绘制指示条的画笔以及样式
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));
    }

    // 生成tab视图列表
    private View createTabView(final TypeData tabItem) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(getContext());
        // Each tab starts on its default image; highlightTab swaps in the pressed image when this
        // tab is chosen.
        imageView.setImageResource(tabItem.getImgDefalt());
        LinearLayout.LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tabView = new TextView(getContext());
        tabView.setText(tabItem.getText());
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tabView.setTextColor(Color.parseColor(NORMAL_COLOR));
        imgLayoutParams.topMargin = DensityUtil.dpToPx(6, getContext());
        tabView.setLayoutParams(imgLayoutParams);

        // Example: a 1080px screen with 4 visible tabs gives each tab 270px, and any tabs beyond
        // four lie past the screen edge.
        layoutParams.width = getScreenWidth() / visibleTabCount;
        layoutParams.topMargin = DensityUtil.dpToPx(11, getContext());
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(imageView);
        linearLayout.addView(tabView);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    //对tab文字进行高亮
    private void highlightTab(int position, List<TypeData> items) {
        resetTabColors(items);
        final View _tabView = getChildAt(position);
        if (_tabView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) _tabView;
            final int _childCount = linearLayout.getChildCount();
            if (_childCount == 0) {
                return;
            }
            for (int i = 0; i < _childCount; i++) {
                View childView = linearLayout.getChildAt(i);
                if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(Color.parseColor(HIGHLIGHT_COLOR));
                }
                // The pressed image comes from items at the same position, so items must reach
                // that index.
                if (childView instanceof ImageView) {
                    ((ImageView) childView).setImageResource(items.get(position).getImgPress());
                }
            }
        }

    }

    /**
     * Builds a 50dp by 2dp rectangle lying above y = 0 and sets indicatorWidth back to 50dp;
     * dispatchDraw puts y = 0 on the bottom edge, so the bar sits just inside the row.
     */
    private void initIndicatorPath() {
        indicatorWidth = DensityUtil.dpToPx(50, getContext());
        indicatorHeight = DensityUtil.dpToPx(2, getContext());
        indicatorPath = new Path();
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(indicatorWidth, 0);
        indicatorPath.lineTo(indicatorWidth, -indicatorHeight);
        indicatorPath.lineTo(0, -indicatorHeight);
        indicatorPath.close();
    }

    //重置tab文字颜色
    private void resetTabColors(List<TypeData> items) {
        // Restores every tab's normal colour and its default image from items at the same index,
        // so items must cover all children.
        final int _childCount = getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            final View _tabView = getChildAt(i);
            if (_tabView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) _tabView;
                final int rowChildCount = linearLayout.getChildCount();
                if (rowChildCount == 0) {
                    // A tab with no child views ends the whole reset, leaving the tabs after it
                    // styled as before.
                    return;
                }
                for (int j = 0; j < rowChildCount; j++) {
                    View childView = linearLayout.getChildAt(j);
                    if (childView instanceof TextView) {
                        ((TextView) childView).setTextColor(Color.parseColor(NORMAL_COLOR));
                    }
                    if (childView instanceof ImageView) {
                        ((ImageView) childView).setImageResource(items.get(i).getImgDefalt());
                    }
                }
            }
        }
    }

    /**
     * The bar is drawn before super.dispatchDraw, so the tab views paint over it where they
     * overlap.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Logger.verbose(TAG, "height " + getHeight());
        canvas.save();
        canvas.translate(scrollOffsetX + initialTranslationX, getHeight());//位移画布
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * The bar offset counts pages in tab widths: an 800px view with 4 visible tabs gives 200px
     * tabs, and position 1 at offset 0.5 gives scrollOffsetX = 300.
     */
    public void onPageScrolled(int position, float positionOffset) {
        final int _tabWidth = getWidth() / visibleTabCount;
        scrollOffsetX = (int) (_tabWidth * (position + positionOffset));
        // positionOffset 范围[0-1] 为滑动的百分比
        final int _visibleWidth = (int) (_tabWidth * positionOffset);
        // The row scrolls only when leaving index visibleTabCount - 2 or a later one, and only
        // with more tabs than slots. With 4 visible 200px tabs, position 3 at 0.5 scrolls to 200 *
        // 1 + 100 = 300, so the bar at 700 shows at 400, in the third slot.
        if (position >= (visibleTabCount - 2) && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                scrollTo(_tabWidth * (position - (visibleTabCount - 2)) + _visibleWidth, 0);

            } else {
                // With one visible slot, visibleTabCount - 2 is -1 and the general formula would
                // run one tab ahead, so here the scroll follows the bar exactly.
                scrollTo((_tabWidth * position) + _visibleWidth, 0);
            }
        }
        invalidate();
    }

    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    /**
     * Selects a tab from code the way a tap does: it restyles the tabs, then notifies the
     * listener.
     */
    public void selectTab(int position, List<TypeData> items) {
        highlightTab(position, items);
        itemClickListener.onTabSelected(items.get(position).getTypes(), position);
    }


    /**
     * Tabs declared in the layout XML drop any weight and take the same screen share as tabs built
     * in code.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final int _childCount = getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            View tabView = getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tabView.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = getScreenWidth() / visibleTabCount;
            tabView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The offset uses the view width w while tab widths use the screen width; the two agree
        // when the row spans the screen.
        final int _tabWidth = w / visibleTabCount;
        indicatorWidth = _tabWidth;
        // The 50dp indicator is centred in its tab. For example, w = 800 with 4 visible tabs at
        // density 2 gives (200 - 100) / 2 = 50.
        initialTranslationX = (_tabWidth - DensityUtil.dpToPx(50, getContext())) / 2;
        initIndicatorPath();
    }

    /**
     * Each handler keeps its own index into items, so items must list the tabs in child order.
     */
    public void setOnItemClick(final List<TypeData> items) {
        final int _childCount = getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightTab(index, items);
                    itemClickListener.onTabSelected(items.get(index).getTypes(), index);
                }
            });
        }
    }

    public void setOnItemClickListener(TabItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A non-empty list replaces all children and becomes tabItems; null or empty keeps the current
     * tabs.
     */
    public void setTabItemTitles(List<TypeData> types) {
        if (types != null && types.size() > 0) {
            removeAllViews();
            this.tabItems = types;
            for (TypeData item : types) {
                addView(createTabView(item));
            }

        }
        // This runs even when types is null or empty; the kept tabs are rebound to their own list.
        setOnItemClick(tabItems);
    }

    /**
     * Only widths worked out afterwards change; tabs already built keep their width.
     */
    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }

    public interface TabItemClickListener {
        void onTabSelected(List<String> types, int position);
    }


}
