/*
 * Spinner dialog that uses the LoadingDialog style unless given another theme, and shows the
 * progress layout.
 */
package com.bj.lexueying.merchant.view;

import android.app.Dialog;
import android.content.Context;

import com.bj.lexueying.merchant.R;

/**
 * 加载中的转圈对话框。
 */
public class ProgressAlertDialog extends Dialog {

    public ProgressAlertDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    public ProgressAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_progress);
        // Touches outside do not close it.
        setCanceledOnTouchOutside(false);
    }
}
