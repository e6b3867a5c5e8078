/*
 * Connects UserBindFragment to its inflated layout. The constructor assigns the five required
 * views to the fragment's fields and routes taps on tv_user_bind to btnBind through a debouncing
 * listener. unbind nulls those fields and detaches the listener; because the fragment reference is
 * cleared on the first call, a second unbind throws IllegalStateException.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class UserBindFragment_ViewBinding implements Unbinder {
  private UserBindFragment fragment;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewUserBind;

  @UiThread
  public UserBindFragment_ViewBinding(final UserBindFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup fails with the quoted description if the id is absent or, in the typed form, if
    // the view has another class.
    fragment.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    fragment.v_user_phone = Utils.findRequiredView(source, R.id.v_user_phone, "field 'v_user_phone'");
    fragment.et_user_code = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'et_user_code'", EditText.class);
    fragment.v_user_code = Utils.findRequiredView(source, R.id.v_user_code, "field 'v_user_code'");
    fragment.tvObtainCode = Utils.findRequiredViewAsType(source, R.id.tvObtainCode, "field 'tvObtainCode'", TextView.class);
    viewUserBind = Utils.findRequiredView(source, R.id.tv_user_bind, "method 'btnBind'");
    viewUserBind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.btnBind(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.et_user_phone = null;
    fragment.v_user_phone = null;
    fragment.et_user_code = null;
    fragment.v_user_code = null;
    fragment.tvObtainCode = null;

    viewUserBind.setOnClickListener(null);
    viewUserBind = null;
  }
}
