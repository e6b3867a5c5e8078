/*
 * Puts itself between the window's decor view and its content: attachToActivity moves the decor's
 * first child into this layout and adds this layout to the decor.
 */
package com.base.view.finishclose;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑关闭的根布局：attachToActivity 把页面内容放进本布局。
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must leave the decor before addView, because a view that already has a parent
        // cannot be added elsewhere.
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }
}
