/*
 * Wires VerifyResultPop's eight view fields to views found by id under the given root view. Each
 * lookup is required and checks the type, so the inflated layout must contain every id with a
 * matching view class or construction fails. unbind() nulls the same fields and can run only once.
 */
package com.bj.lexueying.merchant.ui.model.main.overlay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class VerifyResultPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as cleared.
   */
  private VerifyResultPop target;

  @UiThread
  public VerifyResultPop_ViewBinding(VerifyResultPop target, View source) {
    this.target = target;

    // The error-message strings name the field, so a missing or mistyped view reports which field
    // could not be bound.
    target.ll_verify_bg = Utils.findRequiredViewAsType(source, R.id.ll_verify_bg, "field 'll_verify_bg'", LinearLayout.class);
    target.tv_type_verify_num = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_num, "field 'tv_type_verify_num'", TextView.class);
    target.tv_type_verify_time = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_time, "field 'tv_type_verify_time'", TextView.class);
    target.tv_type_verify_content = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_content, "field 'tv_type_verify_content'", TextView.class);
    target.tv_verify_pname = Utils.findRequiredViewAsType(source, R.id.tv_verify_pname, "field 'tv_verify_pname'", TextView.class);
    target.tv_verify_time = Utils.findRequiredViewAsType(source, R.id.tv_verify_time, "field 'tv_verify_time'", TextView.class);
    target.tv_verify_trick = Utils.findRequiredViewAsType(source, R.id.tv_verify_trick, "field 'tv_verify_trick'", TextView.class);
    target.tv_verify_yes = Utils.findRequiredViewAsType(source, R.id.tv_verify_yes, "field 'tv_verify_yes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyResultPop target = this.target;
    // A second unbind() throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_verify_bg = null;
    target.tv_type_verify_num = null;
    target.tv_type_verify_time = null;
    target.tv_type_verify_content = null;
    target.tv_verify_pname = null;
    target.tv_verify_time = null;
    target.tv_verify_trick = null;
    target.tv_verify_yes = null;
  }
}
