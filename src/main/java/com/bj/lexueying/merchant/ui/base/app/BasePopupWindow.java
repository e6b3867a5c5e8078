/*
 * Base popup window that is touchable and focusable and closes on outside touches. Its size is set
 * at construction, full screen by default, and it offers a progress dialog tied to the given
 * context. Both constructors go through setupWindow, which calls initContentView last. That call
 * happens inside the superclass constructor, so a subclass's own field initializers and
 * constructor body have not run yet when it builds its content.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bj.lexueying.merchant.view.ProgressAlertDialog;

public abstract class BasePopupWindow extends PopupWindow {
    public Context context;
    private Dialog progressDialog;

    public BasePopupWindow(Context context) {
        setupWindow(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        setupWindow(context, width, height);
    }

    public abstract void initContentView();

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public void setupWindow(Context context, int width, int height) {
        this.context = context;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setWidth(width);
        setHeight(height);
        // ColorDrawable reads the int as ARGB, so 0xFFFFFF has alpha 0 and the background is fully
        // transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        initContentView();
    }


    public final void showProgressDialog(boolean cancelable) {
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this.context);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
