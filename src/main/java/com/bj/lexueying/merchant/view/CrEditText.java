/*
 * Edit text for verification codes that gives its content with all spaces removed and passes each
 * finished change to a TextWatcherAdapter.
 */
package com.bj.lexueying.merchant.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import text.TextWatcherAdapter;

/**
 * 核销码输入框：getTextWithoutSpaces 给出去掉空格的码，setTextChangedListener 在每次输入变化后回调。
 */
public class CrEditText extends EditText {

    public CrEditText(Context context) {
        super(context);
    }

    public CrEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the plain space character is removed, so typed text "1234 5678" returns "12345678".
     */
    public String getTextWithoutSpaces() {
        return getText().toString().replace(" ", "");
    }

    /**
     * Each call adds another watcher rather than replacing one, so two calls make every change
     * reach both listeners.
     */
    public void setTextChangedListener(final TextWatcherAdapter listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling back from afterTextChanged means the listener sees the text with the
                // edit already applied.
                listener.onTextChanged(s);
            }
        });
    }
}
