/*
 * Base fragment activity whose onCreate binds views, then calls initData, initListener and
 * initView in that order. The default initData clears the translucent status bar flag on KitKat
 * and later. A subclass that overrides initData without calling super skips that step.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.base.activity.BaseFragmentActivity;

public abstract class AppBaseFragmentActivity extends BaseFragmentActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        if(isKitkatOrAbove()) {
            setTranslucentFlag(false);
        }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first, so fields bound by ButterKnife are set before any of the three
        // hooks run.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initListener();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
