/*
 * Draws a vertical strip of 28 index labels (an up arrow, A to Z, and #) and turns touches on it
 * into label selections. A pre-draw listener caches the measured size and the height of each label
 * slot, and both touch handling and drawing depend on these values. A press or drag converts the
 * touch Y into a label index, tints the background, notifies the listener, shows the label in the
 * optional hint TextView and redraws with that label highlighted. Lifting the finger clears the
 * selection, the tint and the hint.
 */
package com.base.view.contactsstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class SideBar extends View {

    /**
     * Array order is the top-to-bottom draw order, and a touch resolves to a position in this
     * array, so reordering changes which label each slot reports.
     */
    private static final String[] indexLabels = new String[]{"↑", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * -1 means nothing is selected, so the first touch inside the bar always counts as a change
     * and reaches the listener.
     */
    private int selectedIndex = -1;// 选中的 index,即indexLabels数组的下标
    private int barHeight;// 侧边栏【总】高
    private int barWidth;// 侧边栏【总】宽
    private int itemHeight;// 单个item高度即barHeight除以item个数（即indexLabels.length = 28个（含符号））
    private Paint paint = new Paint();
    /**
     * Touch handling compares the current background against this color and re-applies it only
     * when it has been replaced.
     */
    private final int bgColor = Color.parseColor("#28000000");//侧边栏背景色,用于强迫使view重绘
    private final int textColor = Color.parseColor("#77202020");//item未选中文本颜色
    private final int selectedColor = Color.parseColor("#88ff7200");//item选中文本颜色

    /**
     *  提示我选中 的是哪一个
     */
    private TextView hintView;
    private OnSelectChangeListener selectListener;

    public SideBar(Context context) {
        super(context);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint.setAntiAlias(true);
        // 15sp converted to pixels through scaledDensity, so the label size follows the user's
        // font scale.
        paint.setTextSize(15*getResources().getDisplayMetrics().scaledDensity);
        // The sizes are re-read before every draw, so they stay correct after a resize; until the
        // first pre-draw they are all 0.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                barHeight = getMeasuredHeight();
                barWidth = getMeasuredWidth();
                // Integer division: for example 560px / 28 gives 20px per slot, and any remainder
                // is left empty at the bottom.
                itemHeight = barHeight / indexLabels.length;
                return true;
            }
        });

    }


    /**
     * Every touch is handled here and true is always returned, so the view keeps receiving the
     * rest of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 通知回调，当前选中的是哪个条目
        if (event.getAction() == MotionEvent.ACTION_UP){
            // On lift the tint and selection are dropped, so onDraw paints every label in the
            // normal color again.
            setBackgroundColor(Color.TRANSPARENT);
            selectedIndex = -1;
            invalidate();
            if (hintView != null && hintView.getVisibility() != View.INVISIBLE) {
                hintView.setVisibility(View.INVISIBLE);
            }
        } else {// ACTION_DOWN or ACTION_MOVE
            // 是否是两个相同的条目，
            int tempIndex = (int) (event.getY() / barHeight * indexLabels.length);

            // 实现MOVE到向上的时候的背景色会被刷没
            Drawable background = getBackground();
            if (background == null || !(background instanceof ColorDrawable)||((ColorDrawable) background).getColor() != bgColor){
                setBackgroundColor(bgColor); //主动给背景，强迫view刷新
            }

            // 1.是两个相同的条目；2.即便不是两个相同的条目，但是小于0或者超出数组的长度（克隆事件MOVE超出本view位置的时候）
            if (selectedIndex == tempIndex || tempIndex < 0 || tempIndex >= indexLabels.length){
                // Moves within the same slot, or beyond the top or bottom of the bar, stop here,
                // so the listener fires once per slot change. For example, a 560px bar touched at
                // y=45 gives 45/560*28 = 2.25, which truncates to index 2, label "B".
                return true;
            }

            if (selectListener != null) {
                selectListener.onSelected(indexLabels[tempIndex]);
            }

            if (hintView != null) {
                hintView.setText(indexLabels[tempIndex]);
                if (hintView.getVisibility() != VISIBLE) {
                    hintView.setVisibility(View.VISIBLE);
                }
            }
            // Stored after notifying, so the next move inside the same slot is filtered out by the
            // check above.
            selectedIndex = tempIndex;
            invalidate();
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexLabels.length; i++) {
            paint.setColor(textColor);
            paint.setFakeBoldText(false);
            // The selected label is drawn bold and in the accent color; the paint is reset at the
            // top of each iteration, so the style does not carry over.
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);// 选中的item进行加粗
                paint.setColor(selectedColor);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = barWidth / 2 - paint.measureText(indexLabels[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20px slots, label 0 is at y=20 and
            // label 2 at y=60. xPos centres the text using its measured width.
            canvas.drawText(indexLabels[i], xPos, itemHeight + (i * itemHeight), paint);
        }
    }


    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    /**
     * This view only ever gets its text and visibility set from touch handling; passing null turns
     * the hint off.
     */
    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    public interface OnSelectChangeListener {
        void onSelected(String label);
    }
}
