/*
 * Connects SetActivity to its layout. The constructor looks up each required view under a root
 * view, stores nine of them in the activity's fields, and attaches debounced click listeners to
 * seven views that forward to the activity's handler methods. The binder also keeps those seven
 * views in its own fields so unbind can detach them. unbind reverses both steps by clearing the
 * activity's fields and removing each listener, and it may run only once per binder.
 */
package com.bj.lexueying.merchant.ui.model.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SetActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener, kept only so unbind
   * can set that listener back to null. Four of them (memory size, update version, about, back)
   * are not stored on the activity at all.
   */
  private View rlUserBindView;

  private View tvUserPhoneView;

  private View btnUserLogoutView;

  private View rlMemSizeView;

  private View rlUpdateVersionView;

  private View rlAboutView;

  private View ivCommonTitleBackView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted description when the id is missing from the
    // layout, so a renamed or removed id fails here at bind time rather than as a later null.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tvRedPoiont = Utils.findRequiredViewAsType(source, R.id.tvRedPoiont, "field 'tvRedPoiont'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.tvMemSize = Utils.findRequiredViewAsType(source, R.id.tvMemSize, "field 'tvMemSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_bind, "field 'rl_user_bind' and method 'btnTvEditPhone'");
    target.rl_user_bind = Utils.castView(view, R.id.rl_user_bind, "field 'rl_user_bind'", RelativeLayout.class);
    rlUserBindView = view;
    // The listener captures target, so the activity stays reachable from this view until unbind
    // removes it. DebouncingOnClickListener drops a click that arrives while a previous one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvEditPhone(p0);
      }
    });
    target.tv_user_bind = Utils.findRequiredViewAsType(source, R.id.tv_user_bind, "field 'tv_user_bind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone' and method 'btnChangePhone'");
    target.tv_user_phone = Utils.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    tvUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChangePhone(p0);
      }
    });
    target.iv_user_btn = Utils.findRequiredViewAsType(source, R.id.iv_user_btn, "field 'iv_user_btn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_logout, "field 'btn_user_logout' and method 'btnLogout'");
    target.btn_user_logout = Utils.castView(view, R.id.btn_user_logout, "field 'btn_user_logout'", Button.class);
    btnUserLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMemSize, "method 'btnRlMemSize'");
    rlMemSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRlMemSize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUpdateVersion, "method 'btnRlUpdateVersion'");
    rlUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRlUpdateVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'btnRlAbout'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRlAbout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    ivCommonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.tvRedPoiont = null;
    target.tvVersionName = null;
    target.tvMemSize = null;
    target.rl_user_bind = null;
    target.tv_user_bind = null;
    target.tv_user_phone = null;
    target.iv_user_btn = null;
    target.btn_user_logout = null;

    // Each listener holds a reference to the activity, so any listener left attached would keep
    // the activity reachable from its view.
    rlUserBindView.setOnClickListener(null);
    rlUserBindView = null;
    tvUserPhoneView.setOnClickListener(null);
    tvUserPhoneView = null;
    btnUserLogoutView.setOnClickListener(null);
    btnUserLogoutView = null;
    rlMemSizeView.setOnClickListener(null);
    rlMemSizeView = null;
    rlUpdateVersionView.setOnClickListener(null);
    rlUpdateVersionView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    ivCommonTitleBackView.setOnClickListener(null);
    ivCommonTitleBackView = null;
  }
}
