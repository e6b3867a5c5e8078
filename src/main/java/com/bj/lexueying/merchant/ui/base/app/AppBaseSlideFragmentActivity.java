/*
 * Standalone base activity on FragmentActivity that adds optional swipe-to-close, a reusable
 * progress dialog, status-bar helpers and shortcuts for starting other activities. onCreate stores
 * the saved state and inflates the swipe layout if swipeBackEnabled is already true. It then sets
 * the layout from getLayoutId and calls initViews, initListeners and initData in that order.
 * Because the swipe check happens inside onCreate, a subclass must enable it before super.onCreate
 * runs. Resource release goes through releaseOnDestroy, triggered by a finishing onPause or by
 * onDestroy; the destroyed flag limits it to one run.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.base.view.finishclose.SwipeBackLayout;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ProgressAlertDialog;

import app.util.Logger;

public abstract class AppBaseSlideFragmentActivity extends FragmentActivity {
      private Dialog progressDialog;
      public SwipeBackLayout swipeBackLayout;
      /**
       * Read only in onCreate; changing it later has no effect on an activity that is already
       * created.
       */
      public boolean swipeBackEnabled;
      private boolean destroyed = false;
      public LayoutInflater layoutInflater;
      /**
       * Kept from onCreate so later code can read the bundle through getSavedState; it is null on
       * a fresh start.
       */
      private  Bundle savedState;

    public Bundle getSavedState() {
        return savedState;
    }

    /**
     * 销毁时释放资源，只执行一次
     */
    private void releaseOnDestroy() {
        Logger.verbose("AppBaseActivity", "执行销毁事件isDestroyed=" + destroyed);
        // The second call, from whichever of onPause or onDestroy comes later, returns here.
        if (destroyed) {
            return;
        }
        releaseResources();
        destroyed = true;
    }

    public int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 初始化滑动左移关闭配置
     */
    private void initSwipeBack(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent and attached to this activity before setContentView is
        // called in onCreate.
        swipeBackLayout = (SwipeBackLayout) inflater.inflate(R.layout.base_swipe_finish,null);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Layout resource passed to setContentView in onCreate, before any of the view hooks run.
     */
    public abstract   int getLayoutId();

    public void initViews(Bundle savedInstanceState){
        ButterKnife.bind(this);
        if (isKitkatOrAbove()) {

        }
    }
    public void initListeners(){}
    public void initData(){}


    public final boolean isKitkatOrAbove(){
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
    }


    @Override
    public LayoutInflater getLayoutInflater() {
        // Caches the system inflater on the first call and returns the same one afterwards; the
        // public field stays null until this method has run once.
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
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

    public void openActivity(Class<? extends  Activity> cls){
        // Null extras mean the intent carries only the target class.
        openActivityWithExtras(cls,null);
    }

    public void openActivityWithExtras(Class<? extends Activity> clz,Bundle extras){
        Intent intent = new Intent();
        intent.setClass(this,clz);
        if(extras!=null){
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActionIntent(String action){
        openActionIntentWithExtras(action,null);
    }

    public void openActionIntentWithExtras(String action,Bundle extras){
        Intent intent = new Intent();
        // Implicit intent selected by action alone; startActivity throws ActivityNotFoundException
        // if no activity handles it.
        intent.setAction(action);
        if(extras!=null){
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityWithAnimation(Intent intent, int inAnimResId, int outAnimResId) {
        startActivity(intent);
        // overridePendingTransition must follow startActivity so the enter and exit animations
        // apply to this transition.
        overridePendingTransition(inAnimResId, outAnimResId);
    }

    public void openActivityWithAnimation(Class<? extends Activity> clz,int inAnimResId,int outAnimResId){
        // Same as startActivityWithAnimation, but it builds an explicit intent without extras.
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        overridePendingTransition(inAnimResId, outAnimResId);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 清理
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 释放资源
     */
    public  void releaseResources() {
        Logger.verbose("AppBaseActivity", "释放资源中");
    }

    public void applyStatusBarPadding(View topView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //全透明实现
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取到状态栏的高度
            topView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           // Stored right after super.onCreate, so getSavedState already works inside the hooks
           // called below.
           savedState = savedInstanceState;
           if(swipeBackEnabled ) {
            initSwipeBack();
        }
        // Content is set before initViews because initViews binds views with ButterKnife, and
        // those lookups need the inflated layout.
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseOnDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing pause releases resources early; the destroyed flag then makes the later
        // onDestroy call return without releasing again.
        if (isFinishing()) {
            releaseOnDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
	    this.swipeBackEnabled = swipeBackEnabled;

    }

    public final void dismissProgressDialog() {
        // Returns without action when the activity is finishing, when no dialog was created yet,
        // or when it is not showing.
        if (isFinishing() || progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    public final void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this);
        }
        // Cancelable is reapplied on each call, so the reused dialog takes the latest value; show
        // is skipped while the dialog is visible.
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
