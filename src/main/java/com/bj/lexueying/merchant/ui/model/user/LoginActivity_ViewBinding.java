/*
 * Binds LoginActivity's nine view fields under a root view and attaches debounced click listeners
 * to four views: the back button, the agreement tick, the login button and the agreement text.
 * Each listener forwards to the matching handler. The back button and the agreement tick are both
 * stored on the activity and clickable; the login button and the agreement text are only
 * clickable. unbind clears the activity fields, detaches all four listeners, and refuses to run
 * twice.
 */
package com.bj.lexueying.merchant.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivCommonTitleBackView;

  private View ivAgreementView;

  private View loginButtonView;

  private View tvAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches from the decor view, so it needs the content view to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack' and method 'btnIvCommonTitleBack'");
    // Throws if ivCommonTitleBack is not a RelativeLayout. Its listener stays attached even though
    // LoginActivity hides this view, so the handler can still fire if the view is shown again.
    target.ivCommonTitleBack = Utils.castView(view, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
    ivCommonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.iv_login_icon = Utils.findRequiredViewAsType(source, R.id.iv_login_icon, "field 'iv_login_icon'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.et_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", MyEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", MyEditText.class);
    // These two underline views are bound as plain View with no cast, so any view type in the
    // layout satisfies them.
    target.v_login_phone = Utils.findRequiredView(source, R.id.v_login_phone, "field 'v_login_phone'");
    target.v_login_pwd = Utils.findRequiredView(source, R.id.v_login_pwd, "field 'v_login_pwd'");
    view = Utils.findRequiredView(source, R.id.ivAgreement, "field 'ivAgreement' and method 'btnIvUserAgreement'");
    target.ivAgreement = Utils.castView(view, R.id.ivAgreement, "field 'ivAgreement'", ImageView.class);
    ivAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvUserAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'btnLogin'");
    // The login button is kept only here, for unbind; the activity has no field for it.
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'btnTvUserAgreement'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvUserAgreement(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonTitleBack = null;
    target.tvCommonTitle = null;
    target.iv_login_icon = null;
    target.llCode = null;
    target.et_login_pwd = null;
    target.etPhone = null;
    target.v_login_phone = null;
    target.v_login_pwd = null;
    target.ivAgreement = null;

    // Detaching each listener drops the reference it holds to the activity.
    ivCommonTitleBackView.setOnClickListener(null);
    ivCommonTitleBackView = null;
    ivAgreementView.setOnClickListener(null);
    ivAgreementView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
