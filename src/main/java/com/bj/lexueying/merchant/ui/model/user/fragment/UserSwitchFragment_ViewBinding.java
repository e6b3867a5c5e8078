/*
 * Connects UserSwitchFragment to its layout by assigning the search field and the supplier list
 * from the inflated view. unbind nulls both fields and the stored fragment; a second call throws
 * IllegalStateException.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.MyEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class UserSwitchFragment_ViewBinding implements Unbinder {
  private UserSwitchFragment target;

  @UiThread
  public UserSwitchFragment_ViewBinding(UserSwitchFragment target, View source) {
    this.target = target;

    // Both lookups fail with the quoted field description if the id is missing or the view has
    // another class.
    target.et_user_search = Utils.findRequiredViewAsType(source, R.id.et_user_search, "field 'et_user_search'", MyEditText.class);
    target.rv_user_merchant = Utils.findRequiredViewAsType(source, R.id.rv_user_merchant, "field 'rv_user_merchant'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_search = null;
    target.rv_user_merchant = null;
  }
}
