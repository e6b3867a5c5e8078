/*
 * Edit text that passes focus changes to a TextFocusListener and can be told to take focus.
 */
package com.bj.lexueying.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import listener.TextFocusListener;

/**
 * 把焦点变化交给 TextFocusListener 的输入框；setFocusFlag(true) 让它获得焦点。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This replaces any focus listener set before, since a view holds only one
     * OnFocusChangeListener.
     */
    public void setTextFocusListener(final TextFocusListener listener) {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setFocusFlag(boolean focusFlag) {
        // Passing false does nothing: focus is neither cleared nor made unavailable.
        if (focusFlag) {
            // Touch-mode focusability is set first, or requestFocus can be refused while the
            // device is in touch mode.
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }
}
