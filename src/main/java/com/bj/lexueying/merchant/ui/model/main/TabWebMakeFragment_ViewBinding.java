/*
 * Binds the title, back and web-container fields of TabWebMakeFragment from a root view, and
 * clears them in unbind. Each lookup fails immediately if its id is missing or has another view
 * type.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class TabWebMakeFragment_ViewBinding implements Unbinder {
  private TabWebMakeFragment target;

  @UiThread
  public TabWebMakeFragment_ViewBinding(TabWebMakeFragment target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
    // Must stay a RelativeLayout, since initData adds the web view with RelativeLayout params.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabWebMakeFragment target = this.target;
    // The target is cleared before its fields, so unbind can succeed only once and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.ivCommonTitleBack = null;
    target.web = null;
  }
}
