/*
 * Generated ButterKnife binding for UserUpdatePwdFragment: the constructor looks up the four
 * fields and wires the save view's click to btnSave, and unbind reverses both.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class UserUpdatePwdFragment_ViewBinding implements Unbinder {
  private UserUpdatePwdFragment target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View saveButton;

  @UiThread
  public UserUpdatePwdFragment_ViewBinding(final UserUpdatePwdFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception when the layout lacks the id, so every bound id
    // must exist in the inflated layout.
    target.et_user_pwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'et_user_pwd'", EditText.class);
    target.v_user_pwd = Utils.findRequiredView(source, R.id.v_user_pwd, "field 'v_user_pwd'");
    target.et_user_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_user_new_pwd, "field 'et_user_new_pwd'", EditText.class);
    target.v_user_new_pwd = Utils.findRequiredView(source, R.id.v_user_new_pwd, "field 'v_user_new_pwd'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_user_save, "method 'btnSave'");
    saveButton = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a burst of taps runs btnSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserUpdatePwdFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_pwd = null;
    target.v_user_pwd = null;
    target.et_user_new_pwd = null;
    target.v_user_new_pwd = null;

    // Removing the listener stops a late tap from reaching a fragment whose fields are now null.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
