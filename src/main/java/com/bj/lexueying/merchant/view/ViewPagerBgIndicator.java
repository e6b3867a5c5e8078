/*
 * Shows a row of title TextViews with a rounded, filled indicator drawn behind them that follows a
 * ViewPager. setDatas builds one centred title per string and routes taps to an ItemClickListener.
 * onMeasure splits the measured width into visibleCount slots of itemWidth pixels. The pager
 * listener installed by attachViewPager turns each scroll callback into indicatorX, and into a
 * horizontal scrollTo when there are more pages than slots, then invalidates so that onDraw
 * repaints. The settling flag and currentPosition, both fed by the pager's callbacks, decide
 * whether the indicator tracks the pager directly or plays a rebound when settling onto the first
 * or last page.
 */
package com.bj.lexueying.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

import app.util.Logger;

import java.util.List;

import ui.widget.DensityUtil;

/**
 * Only scrollable when child count is greater than visible count
 */
public class ViewPagerBgIndicator extends LinearLayout {
    /** Log tag */
    private final static String LOG_TAG = ViewPagerBgIndicator.class.getSimpleName();
    /** Context */
    private Context context;
    /** How many items displayed in current view */
    private int visibleCount = 3;
    /** Paint to draw indicator */
    private Paint paint;
    /** View pager */
    private ViewPager viewPager;
    /** Last view pager scroll offset(0~1) */
    private float lastPositionOffset;
    /** Where should the indicator be, for example, if position is 1 and positionOffset is 0.2, then indicator should be 1.2 * itemWidth */
    private float indicatorX;
    /** Indicate how many pages there are */
    private int pageCount = 3;
    /** itemWidth should be equally divided */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Width in pixels of one slot and of the indicator, set in onMeasure; it is 0 before the first
     * measure, so scroll callbacks before then leave indicatorX at 0.
     */
    private float itemWidth = 0;
    private float itemHeight = 0;
    /**
     * No method here assigns this, so the indicator's top is the view's top and, with itemHeight,
     * it spans the full measured height.
     */
    private float indicatorY = 0;
    /**
     * Starting values only; onDraw sets both radii to 16dp before each draw.
     */
    private float radiusX = 10;
    private float radiusY = 10;
    /**
     * Selected page index, set by attachViewPager and onPageSelected; updateTextColors uses it to
     * pick the highlighted title, and onPageScrolled uses it to detect a settle onto the first or
     * last page.
     */
    private int currentPosition;
    private ViewPager pagerRef;
    private ItemClickListener onItemClickListener;
    /**
     * True from SCROLL_STATE_SETTLING until SCROLL_STATE_IDLE; while it is true, onPageScrolled
     * may take the rebound branches, which leave lastPositionOffset unchanged.
     */
    private boolean settling = false;

    public ViewPagerBgIndicator(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewPagerBgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ViewPagerBgIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Interface for callback when item is clicked
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Create new {@link View} for title
     * @return {@link View} as overlay title
     */
    private View createTextView(String item) {
        Logger.verbose(LOG_TAG, "generateTextView()");
        TextView textView = new TextView(this.context);
        textView.setText(item);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Title width is 169dp divided by visibleCount with integer division, which does not
        // depend on the measured width that sets itemWidth; a 169dp value of 507px gives 169px per
        // title at three slots.
        lp.width = (DensityUtil.dpToPx(169, this.context) / visibleCount);
        lp.height = DensityUtil.dpToPx(32, this.context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.c_4BD3CA));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(lp);

        return textView;
    }

    private void init() {
        this.setBackgroundDrawable(getResources().getDrawable(R.drawable.two_choice_bg));

        // Created once and reused by every onDraw call, so drawing allocates no Paint.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
    }

    /*
     * Update where the indicator should be according to current positionOffset(ViewPager)
     * @param position Current view pager position
     * @param positionOffset Current view pager offset
     */
    private void updateIndicatorPosition(int position, float positionOffset) {
        // Scrolls only when there are more pages than slots and the pager is moving beyond the
        // second-to-last visible slot; scrollX is then (position + positionOffset - (visibleCount
        // - 1)) * itemWidth, which keeps the indicator fixed over the last visible slot. With 3
        // slots, 5 pages, itemWidth 100, position 2 and offset 0.5, scrollX is 50 and indicatorX
        // is 250, drawn at 200 on screen.
        if (visibleCount < pageCount) {
            if (positionOffset > 0 &&
                    position > (visibleCount - 2)) {
                int scrollX = (int)(positionOffset * itemWidth +
                        (position - (visibleCount - 1)) * itemWidth);
                scrollTo(scrollX, 0);
            }
        }
        // indicatorX is in content coordinates; the canvas passed to onDraw is already shifted by
        // the view's scroll, so scrollX is not subtracted here.
        indicatorX = (position + positionOffset) * itemWidth;
        invalidate();
    }

    /**
     * Update title display color according to the ViewPager's current position
     */
    private void updateTextColors() {
        // The loop casts every child to TextView, which holds because setDatas adds only
        // TextViews.
        if (this.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            // An out-of-range currentPosition matches no child, so every title gets c_FFFFFF.
            if (i == currentPosition) {
                ((TextView) this.getChildAt(currentPosition)).setTextColor(getResources().getColor(R.color.c_4BD3CA));
            } else {
                ((TextView) this.getChildAt(i)).setTextColor(getResources().getColor(R.color.c_FFFFFF));
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Logger.verbose(LOG_TAG, "dispatchDraw()");
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw runs before dispatchDraw paints the children, so the indicator sits beneath the
        // titles.
        Logger.verbose(LOG_TAG, "onDraw()");
        radiusX = DensityUtil.dpToPx(16, this.context);
        radiusY = DensityUtil.dpToPx(16, this.context);
        // The float-coordinate drawRoundRect overload exists from API 21; older versions wrap the
        // same bounds in a RectF, and both use 16dp for each corner radius.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(indicatorX, indicatorY, indicatorX + itemWidth, indicatorY + itemHeight, radiusX, radiusY, paint);
        } else {
            RectF rectF = new RectF(indicatorX, indicatorY, indicatorX + itemWidth, indicatorY + itemHeight);
            canvas.drawRoundRect(rectF, radiusX, radiusX, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // This is integer division, so the remainder is dropped before the float is stored: 340 /
        // 3 gives 113. setDatas keeps visibleCount at 1 at least.
        itemWidth = measuredWidth / visibleCount;
        itemHeight = measuredHeight;

        Logger.verbose(LOG_TAG, "width " + measuredWidth + "  height " + measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.verbose(LOG_TAG, "onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Set background indicator overlay text
     * @param mDatas
     */
    public void setDatas(List<String> mDatas) {
        Logger.verbose(LOG_TAG, "setDatas()");
        // Up to three slots show, one at least, so that an empty list leaves onMeasure's division
        // defined and a later, longer list gets its three slots back.
        pageCount = mDatas.size();
        visibleCount = 3;
        if (pageCount < visibleCount) {
            visibleCount = Math.max(1, pageCount);
        }
        // The old titles and their click listeners are dropped first, so a second call replaces
        // the row rather than appending to it.
        this.removeAllViews();
        for (String item : mDatas) {
            this.addView(createTextView(item));
        }

        setOnItemClick(mDatas);
    }

    /**
     * Set OnClickListener for all children
     * @param items
     */
    public void setOnItemClick(final List<String> items) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            final int position = i;
            // Each listener captures its own index; onItemClickListener is read at tap time, so it
            // may be set after this call but must be set before the first tap.
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.verbose(LOG_TAG, "VIEW POSTION " + position);
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /*
     * Set OnItemClickListener
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.attachViewPager(viewPager, 0);
    }

    /**
     * Bind ViewPager and define OnPageChangeListener
     * @param viewPager
     * @param position Initially selected page, by default 0
     */
    public void attachViewPager(ViewPager viewPager, int position) {
        Logger.verbose(LOG_TAG, "setViewPager");

        this.viewPager = viewPager;
        // Only the index is stored; indicatorX and the title colours change on the next
        // onPageScrolled.
        currentPosition = position;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Logger.verbose(LOG_TAG, "onPageScrolled");

                    // Settling onto page 0: offset falls from lastPositionOffset, the last offset
                    // recorded outside a settle, toward 0. Above half of it the indicator moves
                    // twice as fast and reaches slot 0 at the half mark, then swings briefly right
                    // and returns to 0. With lastPositionOffset 0.6 and itemWidth 100, offset 0.5
                    // gives 40, offset 0.25 gives 2.5, offset 0.1 gives 5 and offset 0 gives 0.
                    if (settling && currentPosition == 0) {
                        if (positionOffset > (lastPositionOffset / 2)) {
                            indicatorX = (position + (positionOffset - (lastPositionOffset / 2)) * 2) * itemWidth;
                        } else if (positionOffset > (lastPositionOffset / 3) &&
                                positionOffset < (lastPositionOffset / 2)){
                            indicatorX = (position + (lastPositionOffset / 2) - positionOffset) * itemWidth * 6.0f / 12.0f;
                        } else {
                            indicatorX = (position + positionOffset) * itemWidth * 6.0f / 12.0f;
                        }
                        invalidate();
                    } else if (settling && currentPosition == (pageCount - 1)) {
                        if (positionOffset >= lastPositionOffset &&
                                positionOffset < (1 - ((1 - lastPositionOffset) / 2))) {
                            indicatorX = (position + positionOffset /
                                    (1 - ((1 - lastPositionOffset) / 2))) * itemWidth;
                            if (visibleCount < pageCount) {
                                int scrollX = (int)(positionOffset * itemWidth /
                                        (1 - ((1 - lastPositionOffset) / 2)) + (position - (visibleCount - 1)) * itemWidth);
                                scrollTo(scrollX, 0);
                            }
                            // Keeps the indicator's right edge within the last title.
                            if ((indicatorX + itemWidth) > (getChildCount() * itemWidth)) {
                                indicatorX = (pageCount - 1) * itemWidth;
                            }
                        } else if (positionOffset > (1 - ((1 - lastPositionOffset) / 2)) &&
                                positionOffset < (1 - ((1 - lastPositionOffset) / 4))) {
                            // From h onward the strip is held at its full scroll, (pageCount -
                            // visibleCount) * itemWidth, so the last slot stays in view during the
                            // swing back.
                            if ((visibleCount < pageCount) &&
                                    (getScrollX() != (pageCount - visibleCount) * itemWidth)) {
                                scrollTo((int)((pageCount - visibleCount) * itemWidth), 0);
                            }
                            indicatorX = (position + 1) * itemWidth - ((positionOffset -
                                    (1 - ((1 - lastPositionOffset) / 2))) * itemWidth * 7.0f / 12.0f);
                        } else if (positionOffset != 0){
                            indicatorX = (position + 1) * itemWidth - ((1 - positionOffset) * itemWidth * 7.0f / 12.0f);
                            if (indicatorX > ((pageCount - 1) * itemWidth)) {
                                indicatorX = (pageCount - 1) * itemWidth;
                            }
                        } else {
                            // An offset of 0 arrives once the pager reaches the last page itself,
                            // which places the indicator exactly on the last slot.
                            indicatorX = (pageCount - 1) * itemWidth;
                        }

                        invalidate();
                    } else {
                        // Every scroll that is not a first- or last-page settle takes the direct
                        // path and records its offset, so the rebound branches start from the
                        // offset seen just before the settle.
                        updateIndicatorPosition(position, positionOffset);
                        lastPositionOffset = positionOffset;
                    }
                    // Titles are recoloured on every callback, so a new currentPosition from
                    // onPageSelected shows on the next scroll frame.
                    updateTextColors();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    Logger.verbose(LOG_TAG, "state " + state);
                    // SCROLL_STATE_DRAGGING changes nothing, so a drag that starts during a settle
                    // keeps settling true until the pager goes idle.
                    if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        settling = true;
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        settling = false;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    Logger.verbose(LOG_TAG, "onPageSelected position " + position);
                    // ViewPager reports the new page before its settle frames, so during a settle
                    // currentPosition already holds the target page that onPageScrolled checks.
                    currentPosition = position;
                }
            });
        }
    }
}
