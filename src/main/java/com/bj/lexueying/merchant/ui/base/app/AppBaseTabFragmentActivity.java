/*
 * Base tab activity whose onCreate binds views, then calls initData, initListener and initView in
 * that order; initData is an empty default here. It also offers a KitKat check and a toggle for
 * the translucent status bar flag. The toggle edits the window attributes and writes them back
 * with setAttributes.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.base.activity.BaseTabFragmentActivity;

/**
 * 封装基本 Activity
 *
 *
 */
public abstract class AppBaseTabFragmentActivity extends BaseTabFragmentActivity {

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding before the hooks means bound fields are ready inside each of them.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initListener();
        initView();
    }



    public final boolean isKitkatOrAbove(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


}
