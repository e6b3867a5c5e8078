/*
 * ButterKnife binding that fills MainActivity's four tab LinearLayout fields from a view tree and
 * clears them again on unbind.
 */
package com.bj.lexueying.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or of
    // another type.
    target.btn_main_first = Utils.findRequiredViewAsType(source, R.id.btn_main_first, "field 'btn_main_first'", LinearLayout.class);
    target.btn_main_type = Utils.findRequiredViewAsType(source, R.id.btn_main_type, "field 'btn_main_type'", LinearLayout.class);
    target.btn_main_reser = Utils.findRequiredViewAsType(source, R.id.btn_main_reser, "field 'btn_main_reser'", LinearLayout.class);
    target.btn_main_user = Utils.findRequiredViewAsType(source, R.id.btn_main_user, "field 'btn_main_user'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_main_first = null;
    target.btn_main_type = null;
    target.btn_main_reser = null;
    target.btn_main_user = null;
  }
}
