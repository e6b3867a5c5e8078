/*
 * Binds TabSqlFragment's title, pager and indicator fields from the inflated layout and wires a
 * debounced click on ivMainSearch to btnIvMainSearch. unbind nulls those fields and removes that
 * listener, and it throws IllegalStateException if it has already been called.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ViewPagerFirstIndicator;

public class TabSqlFragment_ViewBinding implements Unbinder {
  private TabSqlFragment target;

  /**
   * Kept only so unbind can remove the search button's listener, since the fragment has no field
   * for that view.
   */
  private View ivMainSearchView;

  @UiThread
  public TabSqlFragment_ViewBinding(final TabSqlFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.tvTopTypeTile = Utils.findRequiredViewAsType(source, R.id.tvTopTypeTile, "field 'tvTopTypeTile'", TextView.class);
    target.vpTypeData = Utils.findRequiredViewAsType(source, R.id.vpTypeData, "field 'vpTypeData'", ViewPager.class);
    target.viewPagerFirstIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerFirstIndicator, "field 'viewPagerFirstIndicator'", ViewPagerFirstIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivMainSearch, "method 'btnIvMainSearch'");
    ivMainSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvMainSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSqlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.tvTopTypeTile = null;
    target.vpTypeData = null;
    target.viewPagerFirstIndicator = null;

    ivMainSearchView.setOnClickListener(null);
    ivMainSearchView = null;
  }
}
