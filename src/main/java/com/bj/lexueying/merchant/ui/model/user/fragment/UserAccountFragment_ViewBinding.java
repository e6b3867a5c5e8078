/*
 * Fills the fragment's title, three info text fields and logout button from a root view, and
 * clears them in unbind. The phone, email and password entries are not bound here; the fragment
 * finds them itself in initData.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

/**
 * UserAccountFragment 类ViewBinding
 */

public class UserAccountFragment_ViewBinding implements Unbinder {
  private UserAccountFragment target;

  @UiThread
  public UserAccountFragment_ViewBinding(UserAccountFragment target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", TextView.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", TextView.class);
    target.et_user_email = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'et_user_email'", TextView.class);
    // A required lookup: a missing id, or a view that is not a TextView, fails at bind time.
    target.tv_user_logout = Utils.findRequiredViewAsType(source, R.id.tv_user_logout, "field 'tv_user_logout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountFragment target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.et_user_name = null;
    target.et_user_phone = null;
    target.et_user_email = null;
    target.tv_user_logout = null;
  }
}
