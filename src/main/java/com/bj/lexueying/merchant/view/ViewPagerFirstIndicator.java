/*
 * Shows a horizontally scrolling strip of text tabs, one per V1Products.Data.Item, with a bar
 * drawn under the current tab. The tabs are held in one LinearLayout inside this
 * HorizontalScrollView. setTabItemTitles builds the tabs, wires their clicks and sizes the bar
 * through updateIndicator. bindViewPager then listens to a ViewPager: page scrolls move the bar
 * and scroll the strip, selections enlarge and recolour the chosen label, and every event is
 * forwarded to an optional TabPageChangeListener. Tab clicks turn the bound pager, so
 * bindViewPager must run before the first click.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;

import app.util.Logger;

import java.util.List;

import ui.widget.DensityUtil;

/**
 * @Description 用于显示下换线指示样式
 */
public class ViewPagerFirstIndicator extends HorizontalScrollView {

    /**
     * Label colour of unselected tabs; resetTabStyles also returns them to 13sp.
     */
    private static final String NORMAL_COLOR = "#353535";
    private static final String HIGHLIGHT_COLOR = "#4BD3CA";
    private static final String SELECTED_COLOR = "#4BD3CA";
    private static final float WIDTH_RATIO = .1666666666f;
    private static final String TAG = ViewPagerFirstIndicator.class.getSimpleName();
    private static final int DEFAULT_VISIBLE_TAB_COUNT = 4;

    private Paint indicatorPaint; //画指示器的画笔
    private Path indicatorPath; //指示器的形状path

    private List<V1Products.Data.Item> tabItems; // tab项列表
    private int visibleTabCount; //可见的宫格数量,决定多宽
    private int indicatorHeight = 4; //指示器高度
    private int indicatorWidth; //指示器宽度
    /**
     * Length of the bar, set by updateIndicator to 40dp less than a tab width.
     */
    private int lineWidth;
    private int scrollOffsetX; //滚动的偏移位置
    private int initialTranslationX;

    private ViewPager viewPager;//关联的ViewPager
    private LinearLayout tabContainer; //切换页面的容器
    public TabPageChangeListener pageChangeListener; //ViewPager页面滑动监听

    public ViewPagerFirstIndicator(Context context) {
        // Builds only the base view; tabContainer and indicatorPaint are created by the
        // two-argument constructor alone.
        super(context);
    }


    public ViewPagerFirstIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView hosts one direct child, so every tab goes into this container
        // rather than into the scroll view.
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        addView(tabContainer);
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
        indicatorPaint.setColor(Color.parseColor(SELECTED_COLOR));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));
    }

    // 生成tab视图列表
    private View createTabView(final V1Products.Data.Item tabItem) {
        // The width is replaced below by an equal screen share: 1080px with 4 visible tabs gives
        // 270px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tabView = new TextView(getContext());
        tabView.setText(tabItem.firstCname);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tabView.setTextColor(Color.parseColor(NORMAL_COLOR));
        tabView.setLayoutParams(imgLayoutParams);

        layoutParams.width = getScreenWidth() / visibleTabCount;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(tabView);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    //对tab文字进行高亮
    private void highlightTab(int position, List<V1Products.Data.Item> items) {
        // Every label goes back to 13sp in the normal colour before the one at position turns 15sp
        // and highlighted.
        resetTabStyles(items);
        // A position past the last tab gives null here, which fails the instanceof check and
        // leaves every tab in its reset style.
        final View _tabView = tabContainer.getChildAt(position);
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
                    ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

                }
            }
        }

    }

    /**
     * Sizes the bar from the screen width as a tab width less 40dp, centred, so its start offset
     * is 20dp. Example at density 3 on a 1080px screen with 4 tabs: tab 270px, lineWidth 270 - 120
     * = 150, initialTranslationX = (270 - 150) / 2 = 60.
     */
    private void updateIndicator() {
        final int _tabWidth = getScreenWidth() / visibleTabCount;
        lineWidth = _tabWidth - DensityUtil.dpToPx(40, getContext());
        initialTranslationX = (_tabWidth - lineWidth) / 2;
        Logger.verbose("mInitTranslationX = ", "lineWidth=" + lineWidth + "mInitTranslationX=" + initialTranslationX);
        indicatorHeight = DensityUtil.dpToPx(2, getContext());
        // A rectangle from y = 0 up to -indicatorHeight; with the origin on the bottom edge in
        // dispatchDraw, the bar sits just inside the view.
        indicatorPath = new Path();
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(lineWidth, 0);
        indicatorPath.lineTo(lineWidth, -indicatorHeight);
        indicatorPath.lineTo(0, -indicatorHeight);
        indicatorPath.close();
        invalidate();

    }

    //重置tab文字颜色
    private void resetTabStyles(List<V1Products.Data.Item> items) {
        final int _childCount = tabContainer.getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            final View _tabView = tabContainer.getChildAt(i);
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
                        ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    }
                }
            }
        }
    }

    /**
     * The bar is drawn before super.dispatchDraw so the labels paint over it; save and restore
     * keep the shift away from the children.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Logger.verbose(TAG, "height " + getHeight());
        canvas.save();
        canvas.translate(scrollOffsetX + initialTranslationX, getHeight());//位移画布
        // There is no path until setTabItemTitles has called updateIndicator, and an empty path
        // draws nothing.
        if (indicatorPath == null) {
            indicatorPath = new Path();
        }
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Uses the screen width for the tab width, as createTabView does. With 4 visible 270px tabs,
     * position 1 at offset 0.25 gives scrollOffsetX = 337 and, since position is below 2, no
     * scroll.
     */
    public void onPageScrolled(int position, float positionOffset) {
        final int _tabWidth = getScreenWidth() / visibleTabCount;
        scrollOffsetX = (int) (_tabWidth * (position + positionOffset));
        // positionOffset 范围[0-1] 为滑动的百分比
        final int _visibleWidth = (int) (_tabWidth * positionOffset);
        // Scrolls only when leaving index visibleTabCount - 2 or later with more tabs than slots,
        // keeping the bar in that slot. Position 2 at 0.5 with 270px tabs scrolls to 0 + 135 =
        // 135, so the bar at 675 shows at 540, the third slot.
        if (position >= (visibleTabCount - 2) && positionOffset > 0 && tabContainer.getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                scrollTo(_tabWidth * (position - (visibleTabCount - 2)) + _visibleWidth, 0);

            } else {
                // With one slot, visibleTabCount - 2 is -1 and the general formula would put the
                // scroll a tab ahead, so here the scroll follows the bar.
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
     * Sets the pager's listener through setOnPageChangeListener, replacing any listener set
     * earlier that way, so other code listens through TabPageChangeListener instead. Page scrolls
     * move the bar, selections restyle the labels, and every event is forwarded.
     */
    public void bindViewPager(ViewPager viewPager, int currentPosition, final List<V1Products.Data.Item> items, boolean setCurrent) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ViewPagerFirstIndicator.this.onPageScrolled(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                highlightTab(position, items);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // With setCurrent false the pager stays where it is and only the labels move to
        // currentPosition, which may then differ from the page shown.
        if (setCurrent) {
            this.viewPager.setCurrentItem(currentPosition);
        }
        highlightTab(currentPosition, items);
    }

    /**
     * Any tabs already in the container drop their weight and take an equal share of the screen
     * width.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final int _childCount = tabContainer.getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = getScreenWidth() / visibleTabCount;
            tabView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Only logs; the bar geometry comes from updateIndicator and the screen width, not from w.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.verbose("mInitTranslationX = ", initialTranslationX + "");
    }

    /**
     * Null items leave the tabs without handlers. A click restyles the labels and turns the pager
     * to the same index, so tab i must be page i and bindViewPager must have run.
     */
    public void setOnItemClick(final List<V1Products.Data.Item> items) {
        if (items == null) {
            return;
        }
        final int _childCount = tabContainer.getChildCount();
        if (_childCount == 0) {
            return;
        }
        for (int i = 0; i < _childCount; i++) {
            final int index = i;
            tabContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightTab(index, items);
                    viewPager.setCurrentItem(index); // 切换页面
                }
            });
        }
    }

    public void setOnPageChangeListener(TabPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * A non-empty list replaces every tab; null or empty keeps the current tabs but still rebinds
     * them.
     */
    public void setTabItemTitles(List<V1Products.Data.Item> types) {
        if (types != null && types.size() > 0) {
            tabContainer.removeAllViews();
            this.tabItems = types;
            for (V1Products.Data.Item item : types) {
                tabContainer.addView(createTabView(item));
            }

        }
        setOnItemClick(types);
        // Runs every time, so the bar picks up a visibleTabCount set since the last call.
        updateIndicator();
    }

    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }

    public interface TabPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }


}
