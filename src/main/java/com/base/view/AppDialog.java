/*
 * Dialog with no title bar that touching outside does not cancel. Its size is set in
 * setContentView, either by a WindowCallback or to 80% of the screen width. Views registered with
 * addClickableView use the dialog as their click listener and are cached by id. Clicks on them are
 * forwarded to a single DialogClickListener. Back closes the dialog only when enabled and is
 * reported to an optional OnBackPressedListener either way.
 */
package com.base.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AppDialog extends Dialog implements View.OnClickListener {

    public final static int DEFAULT_DURATION = 300;

    private DialogClickListener clickListener;
    private OnBackPressedListener backPressListener;
    private WindowCallback windowCallback;
    /**
     * False by default, so back does not dismiss the dialog until setBackPressListenerAndEnabled
     * turns it on.
     */
    private boolean backPressEnabled;

    /**
     * Keyed by view id; onClick also uses it to decide which clicks to forward.
     */
    private final SparseArray<View> viewCache = new SparseArray<View>();

    public AppDialog(Context context, WindowCallback onInitWindowAttributeCallBack) {
        super(context);
        this.windowCallback = onInitWindowAttributeCallBack;
        setupWindow();
    }

    public AppDialog(Context context) {
        super(context);
        setupWindow();
    }

    public AppDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    public AppDialog(Context context, int theme, WindowCallback onInitWindowAttributeCallBack) {
        super(context, theme);
        this.windowCallback = onInitWindowAttributeCallBack;
        setupWindow();
    }

    private void setupWindow() {
        // requestWindowFeature has to run before any content is set, so it runs from every
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The view must already be in the content, so call this after setContentView. Repeated calls
     * for the same id are ignored, and the dialog is returned for chaining.
     */
    public AppDialog addClickableView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            view.setOnClickListener(this);
            viewCache.put(viewId, view);
        }
        return this;
    }

    public View getCachedView(int viewId) {
        // Returns null for ids never passed to addClickableView.
        return viewCache == null || viewCache.size() <= 0 ?
                null : viewCache.get(viewId, null);
    }

    public void setClickListener(DialogClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setBackPressListener(OnBackPressedListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setBackPressListenerAndEnabled(OnBackPressedListener backPressListener,
                                               boolean isEnablePressed) {
        this.backPressListener = backPressListener;
        this.backPressEnabled = isEnablePressed;
    }

    @Override
    public void onBackPressed() {
        if (backPressEnabled)
            super.onBackPressed();

        // The listener runs after the dialog's own handling, whether or not back was allowed to
        // dismiss it.
        if (backPressListener != null)
            backPressListener.onBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only views registered through addClickableView have their clicks forwarded.
        boolean contained = viewCache.get(id) != null;
        if (clickListener != null && contained) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating here and going through setContentView(View) gives layout ids the same window
        // sizing.
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        Window window = getWindow();

        if (windowCallback != null) {
            // A callback replaces the default sizing completely and has to apply its own
            // attributes to the window.
            windowCallback.initWindowAttributes(window, metrics);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: on a 1080 pixel wide screen the dialog is 864 pixels wide; the cast drops
            // any fraction.
            params.width = (int) (metrics.widthPixels * 0.8);
            window.setAttributes(params);
        }
    }

    // -------------- listeners
    public interface OnBackPressedListener {
        void onBack();
    }

    public interface DialogClickListener extends View.OnClickListener {
    }

    public interface WindowCallback {

        /**
         * 初始化参数
         * <pre>
         * example:
         * 		params.gravity = Gravity.BOTTOM;			//底部
         * 		params.width = metrics.widthPixels;			//宽度为屏幕宽度
         * 		params.height = (int) (metrics.heightPixels * 0.7);			//高度为屏幕高度70%
         *
         * window.setAttributes(params);										//设置window的样式
         * </pre>
         */
        void initWindowAttributes(Window window, DisplayMetrics metrics);
    }
}
