/*
 * Wires a TypeListFragment2's view fields to views found by id under a given root view, and routes
 * clicks on the to-top image to the fragment's btnIvToTop. The constructor does every lookup at
 * once. Each required lookup throws, naming the field, if the id is missing or the view has the
 * wrong type. unbind reverses the work: it nulls each field, detaches the click listener through
 * toTopView, and clears target so a second unbind throws IllegalStateException.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerSecondIndicator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TypeListFragment2_ViewBinding implements Unbinder {
  private TypeListFragment2 target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment's ivToTop field is
   * nulled before that happens.
   */
  private View toTopView;

  @UiThread
  public TypeListFragment2_ViewBinding(final TypeListFragment2 target, View source) {
    this.target = target;

    target.elTypeListContains = Utils.findRequiredViewAsType(source, R.id.elTypeListContains, "field 'elTypeListContains'", EmptyLayout.class);
    target.xrvTypeList = Utils.findRequiredViewAsType(source, R.id.xrvTypeList, "field 'xrvTypeList'", XRecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both uses
    // for the error a missing view produces.
    View view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    toTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvToTop(p0);
      }
    });
    target.viewPagerSecondIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerSecondIndicator, "field 'viewPagerSecondIndicator'", ViewPagerSecondIndicator.class);
    target.v_type_line = Utils.findRequiredView(source, R.id.v_type_line, "field 'v_type_line'");
    target.ll_type_hotel = Utils.findRequiredViewAsType(source, R.id.ll_type_hotel, "field 'll_type_hotel'", LinearLayout.class);
    target.v_type_hotel = Utils.findRequiredView(source, R.id.v_type_hotel, "field 'v_type_hotel'");
    target.rl_type_hotel_filter = Utils.findRequiredViewAsType(source, R.id.rl_type_hotel_filter, "field 'rl_type_hotel_filter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elTypeListContains = null;
    target.xrvTypeList = null;
    target.ivToTop = null;
    target.viewPagerSecondIndicator = null;
    target.v_type_line = null;
    target.ll_type_hotel = null;
    target.v_type_hotel = null;
    target.rl_type_hotel_filter = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
