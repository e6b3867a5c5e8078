/*
 * Launch screen that waits one second and then opens the login screen or the main screen,
 * depending on whether the session is logged in, and finishes itself. A launch that only brings an
 * existing task to the front closes at once.
 */
package com.bj.lexueying.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.Logger;

import app.helper.ActivityLauncher;
import app.helper.SessionManager;

public class SplashActivity extends AppBaseActivity {
  private static final String logTag = SplashActivity.class.getSimpleName();

  @BindView(R.id.tv_splash)
  public TextView tv_splash;

  private RxPermissions permissions;


  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void onInitFinished() {
    super.onInitFinished();
    // This flag means the task already existed and was brought to the front, so the splash closes
    // without navigating again.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }

    permissions = new RxPermissions(this);

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {


        // The user may leave during the one-second delay, or a rotation may replace this screen. In
        // that case no screen is started.
        if (isFinishing() || isChangingConfigurations()) {
          return;
        }
        navigateNext();
      }
    }, 1000);
  }


  /**
   * Both branches finish the splash, so pressing back from the next screen does not return to it.
   */
  private void navigateNext() {
    if (!SessionManager.getInstance(this).isLoggedIn()) {//跳转
      ActivityLauncher.openLogin(this);
      finish();
      return;
    }
    ActivityLauncher.openMain(this);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug(logTag, "初次创建");

  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.e(logTag, "界面已经打开");

  }

}
