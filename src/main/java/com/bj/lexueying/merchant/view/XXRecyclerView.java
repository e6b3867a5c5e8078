/*
 * Extends XRecyclerView to report scrolling to a single ScrollListener. onScrollChanged passes the
 * list's vertical scroll offset on each scroll change. onTouchEvent lets the library handle each
 * touch first and records in deltaY the Y change between MOVE events. On ACTION_UP it reports
 * direction: an upward finger move calls onScrollToBottom, and anything else calls onScrollToTop.
 */
package com.bj.lexueying.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XXRecyclerView extends XRecyclerView {
    private static final String TAG = XXRecyclerView.class.getSimpleName();
    private ScrollListener scrollListener;
    private int lastTouchY;
    /**
     * Y change over the last MOVE event only, not the whole drag. It is kept across gestures, so a
     * tap with no MOVE reuses the previous value, which starts at 0 and so reports top.
     */
    private int deltaY;
    /**
     * Forwards the list's vertical scroll offset to the listener; t (the view's scroll) stays 0.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(computeVerticalScrollOffset());
        }
    }

    /**
     * 滚动监听接口
     */
    public interface ScrollListener {
        void onScrollToTop();

        /**
         * 滚动的回调方法
         *
         * @param scrolledY Y轴滚动的距离
         */
        void onScrolled(int scrolledY);

        void onScrollToBottom();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public XXRecyclerView(Context context) {
        super(context);
    }

    public XXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // super runs first, so listener calls come after the library's own handling, and its
        // return value is passed back unchanged.
        boolean handled = super.onTouchEvent(e);
        if(scrollListener!=null){
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (deltaY < 0) {
                        //向上
                        scrollListener.onScrollToBottom();

                    }else{
                        //向下
                        scrollListener.onScrollToTop();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) e.getY();
                    deltaY = y - lastTouchY;
                    lastTouchY = y;
                    break;
            }
        }
        return handled;
    }
}
