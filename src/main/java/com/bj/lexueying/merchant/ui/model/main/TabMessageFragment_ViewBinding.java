/*
 * Connects the four view fields of TabMessageFragment to views found by id under a given root, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails during
 * construction if an id is missing or its view has another type.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ViewPagerIndicator;

public class TabMessageFragment_ViewBinding implements Unbinder {
  private TabMessageFragment target;

  @UiThread
  public TabMessageFragment_ViewBinding(TabMessageFragment target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", ImageView.class);
    target.vpiMessageIndicator = Utils.findRequiredViewAsType(source, R.id.vpiMessageIndicator, "field 'vpiMessageIndicator'", ViewPagerIndicator.class);
    target.vpMessageContains = Utils.findRequiredViewAsType(source, R.id.vpMessageContains, "field 'vpMessageContains'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.tvCommonTitle = null;
    target.ivCommonTitleBack = null;
    target.vpiMessageIndicator = null;
    target.vpMessageContains = null;
  }
}
