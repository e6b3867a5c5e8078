/*
 * Connects TabFirstFragment2 to its inflated layout: the constructor looks up each required view
 * by id, casts it into the fragment's public fields and attaches debounced click listeners that
 * call the fragment's handlers. The four clickable views are kept in their own fields so unbind
 * can remove their listeners after nulling the fragment's view fields. unbind clears target first,
 * so a second call throws IllegalStateException.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TabFirstFragment2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes it the check for bindings already being cleared.
   */
  private TabFirstFragment2 target;

  private View llMainCityView;

  private View ivToTopView;

  private View ivMainSearchView;

  private View ivUserKefuView;

  @UiThread
  public TabFirstFragment2_ViewBinding(final TabFirstFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error.
    target.elMainFirst = Utils.findRequiredViewAsType(source, R.id.elMainFirst, "field 'elMainFirst'", EmptyLayout.class);
    target.rlTopMainTitle = Utils.findRequiredViewAsType(source, R.id.rlTopMainTitle, "field 'rlTopMainTitle'", RelativeLayout.class);
    target.xrvFirst = Utils.findRequiredViewAsType(source, R.id.xrvFirst, "field 'xrvFirst'", XRecyclerView.class);
    View view;
    // llMainCity and ivToTop serve both as fields and as click targets, so each is found once,
    // cast into its field, then wired.
    view = Utils.findRequiredView(source, R.id.ll_main_city, "field 'llMainCity' and method 'btnLlMainCity'");
    target.llMainCity = Utils.castView(view, R.id.ll_main_city, "field 'llMainCity'", LinearLayout.class);
    llMainCityView = view;
    // DebouncingOnClickListener collapses rapid repeat taps so the handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlMainCity(p0);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvToTop(p0);
      }
    });
    // ivMainSearch and iv_user_kefu have no field in the fragment, so only their click listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.ivMainSearch, "method 'btnIvMainSearch'");
    ivMainSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvMainSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_kefu, "method 'btnGoSobot'");
    ivUserKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGoSobot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFirstFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elMainFirst = null;
    target.rlTopMainTitle = null;
    target.xrvFirst = null;
    target.llMainCity = null;
    target.tvCityName = null;
    target.ivToTop = null;

    // Listeners are removed through the kept views, which are then dropped as well.
    llMainCityView.setOnClickListener(null);
    llMainCityView = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    ivMainSearchView.setOnClickListener(null);
    ivMainSearchView = null;
    ivUserKefuView.setOnClickListener(null);
    ivUserKefuView = null;
  }
}
