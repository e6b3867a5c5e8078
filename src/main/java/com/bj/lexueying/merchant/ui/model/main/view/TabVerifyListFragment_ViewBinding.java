/*
 * Binds the views of a `TabVerifyListFragment` layout to the fragment's fields and sends clicks on
 * three of those views to its handler methods. The constructor looks up each view by id inside
 * `source` and casts it to the field's type. It also keeps the three clickable views in private
 * fields so `unbind` can later remove their listeners. `unbind` clears the fragment's fields and
 * those listeners, and it may be called only once after construction.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerSecondIndicator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TabVerifyListFragment_ViewBinding implements Unbinder {
  /**
   * Set only while bound. `unbind` sets it to null, and that null is how a second `unbind` is
   * detected.
   */
  private TabVerifyListFragment target;

  /**
   * Kept so `unbind` can remove the listener from the same view instance that received it.
   */
  private View ivToTopView;

  private View verifyRegainView;

  private View mainScanView;

  @UiThread
  public TabVerifyListFragment_ViewBinding(final TabVerifyListFragment target, View source) {
    this.target = target;

    target.tvTopTypeTile = Utils.findRequiredViewAsType(source, R.id.tvTopTypeTile, "field 'tvTopTypeTile'", TextView.class);
    target.elTypeListContains = Utils.findRequiredViewAsType(source, R.id.elTypeListContains, "field 'elTypeListContains'", EmptyLayout.class);
    target.xrvTypeList = Utils.findRequiredViewAsType(source, R.id.xrvTypeList, "field 'xrvTypeList'", XRecyclerView.class);
    // A single lookup serves both the field and the click handler, so the error description names
    // both. The view is then cast to `ImageView` instead of being looked up a second time.
    View view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    // `DebouncingOnClickListener` ignores clicks that arrive too soon after one it has handled, so
    // a fast double tap calls `btnIvToTop` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvToTop(p0);
      }
    });
    target.viewPagerSecondIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerSecondIndicator, "field 'viewPagerSecondIndicator'", ViewPagerSecondIndicator.class);
    target.ll_verify_total = Utils.findRequiredViewAsType(source, R.id.ll_verify_total, "field 'll_verify_total'", LinearLayout.class);
    target.tv_verify_total = Utils.findRequiredViewAsType(source, R.id.tv_verify_total, "field 'tv_verify_total'", TextView.class);
    target.tv_verify_price2 = Utils.findRequiredViewAsType(source, R.id.tv_verify_price2, "field 'tv_verify_price2'", TextView.class);
    target.ll_verify_result = Utils.findRequiredViewAsType(source, R.id.ll_verify_result, "field 'll_verify_result'", LinearLayout.class);
    // This view has no field on the fragment; `verifyRegainView` is its only reference, kept for
    // `unbind`.
    view = Utils.findRequiredView(source, R.id.ll_verify_regain, "method 'btnClear'");
    verifyRegainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClear(p0);
      }
    });
    target.tv_verify_result = Utils.findRequiredViewAsType(source, R.id.tv_verify_result, "field 'tv_verify_result'", TextView.class);
    target.ll_type_code = Utils.findRequiredViewAsType(source, R.id.ll_type_code, "field 'll_type_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMainScan, "method 'btnIvMainScan'");
    mainScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvMainScan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabVerifyListFragment target = this.target;
    // Copying to a local first lets `this.target` be cleared before the fragment's fields are
    // nulled through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTypeTile = null;
    target.elTypeListContains = null;
    target.xrvTypeList = null;
    target.ivToTop = null;
    target.viewPagerSecondIndicator = null;
    target.ll_verify_total = null;
    target.tv_verify_total = null;
    target.tv_verify_price2 = null;
    target.ll_verify_result = null;
    target.tv_verify_result = null;
    target.ll_type_code = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable after unbinding.
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    verifyRegainView.setOnClickListener(null);
    verifyRegainView = null;
    mainScanView.setOnClickListener(null);
    mainScanView = null;
  }
}
