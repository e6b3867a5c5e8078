/*
 * Connects the four annotated view fields of TabTypeFragment2 to views found by id under the given
 * root view, and unbind sets them back to null. The root must hold all four ids before the
 * fragment touches those fields.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerFirstIndicator;

public class TabTypeFragment2_ViewBinding implements Unbinder {
  private TabTypeFragment2 target;

  @UiThread
  public TabTypeFragment2_ViewBinding(TabTypeFragment2 target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the message
    // names the field.
    target.tvTopTypeTile = Utils.findRequiredViewAsType(source, R.id.tvTopTypeTile, "field 'tvTopTypeTile'", TextView.class);
    target.elMainType = Utils.findRequiredViewAsType(source, R.id.elMainType, "field 'elMainType'", EmptyLayout.class);
    target.vpTypeData = Utils.findRequiredViewAsType(source, R.id.vpTypeData, "field 'vpTypeData'", ViewPager.class);
    target.viewPagerFirstIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerFirstIndicator, "field 'viewPagerFirstIndicator'", ViewPagerFirstIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTypeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.tvTopTypeTile = null;
    target.elMainType = null;
    target.vpTypeData = null;
    target.viewPagerFirstIndicator = null;
  }
}
