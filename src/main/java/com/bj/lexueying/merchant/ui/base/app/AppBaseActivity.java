/*
 * Base activity that binds views in initView, keeps one lazily created progress dialog, and offers
 * status-bar helpers for KitKat and later. Resource release runs through handleDestroyOnce, which
 * both onPause (when the activity is finishing) and onDestroy call. The destroyed flag makes
 * releaseResources run once, whichever of the two comes first. onDestroy also unsubscribes the
 * public subscriptions field if a subclass stored one there.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.base.activity.BaseActivity;
import com.bj.lexueying.merchant.view.ProgressAlertDialog;

import app.util.Logger;

import rx.Subscription;

public abstract class AppBaseActivity extends BaseActivity {
    /**
     * Created on the first showProgressDialog call and reused afterwards; dismissProgressDialog
     * does nothing while it is still null.
     */
    private Dialog progressDialog;
    public Subscription subscriptions;
    /**
     * Set after the first release, so the later of the two lifecycle calls returns early.
     */
    private boolean destroyed = false;

    private void handleDestroyOnce() {
        Logger.verbose("AppBaseActivity", "执行销毁事件isDestroyed=" + destroyed);
        if (destroyed) {
            return;
        }
        releaseResources();
        destroyed = true;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (isKitkatOrAbove()) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handleDestroyOnce();
        // The null and isUnsubscribed checks skip the call when nothing was stored or the
        // subscription has already ended.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on a finishing pause frees resources before onDestroy, which may come much
        // later; the flag then turns the onDestroy call into a no-op.
        if (isFinishing()) {
            handleDestroyOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void dismissProgressDialog() {
        // Returns without action when the activity is finishing, when no dialog was ever created,
        // or when it is already hidden.
        if (isFinishing() || progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    @SuppressLint("NewApi")
    public int getColorCompat(int id) {
        // Context.getColor exists only from API 23; older devices fall back to the Resources
        // method, which is why the NewApi lint check is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getApplicationContext().getColor(id);
        } else {
            return getApplicationContext().getResources().getColor(id);
        }
    }

    public int getStatusBarHeight(Context context){
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public final boolean isKitkatOrAbove(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 清理
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 释放资源
     */
    public void releaseResources() {
        Logger.verbose("AppBaseActivity", "释放资源中");
    }

    public void applyStatusBarPadding(View topView){
        // A translucent status bar lets content draw under it, so topView gets top padding equal
        // to the bar height; below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //全透明实现
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //获取到状态栏的高度
            topView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 透明状态栏相关
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 设置透明状态栏
     * @param on 透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only this bit and AND NOT clears only this bit, leaving other window flags
        // untouched; setAttributes is needed to apply the edited attributes.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public final void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this);
        }
        // Cancelable is reapplied on every call, so a reused dialog takes the latest setting; show
        // is skipped if the dialog is already visible.
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
