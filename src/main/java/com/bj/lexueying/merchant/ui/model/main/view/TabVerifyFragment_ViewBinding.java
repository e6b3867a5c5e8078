/*
 * Binds a TabVerifyFragment to its inflated layout: the constructor looks up each view by id,
 * casts it and stores it in the fragment's fields. It also attaches debounced click listeners that
 * forward taps on three views to the fragment's handler methods. Those three views are kept here
 * as well, so unbind can detach their listeners after it nulls every field the constructor set.
 * unbind may run once per binding, and a second call throws.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.CrEditText;

public class TabVerifyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private TabVerifyFragment target;

  /**
   * Each clickable view is kept here, apart from the fragment's own field, so unbind can still
   * reach it after clearing the fragment's fields.
   */
  private View viewIvAdd;

  private View viewIvSubtract;

  private View viewIvMainScan;

  /**
   * The quoted labels are used only in the error Butter Knife raises when a required id is missing
   * or has the wrong view type.
   */
  @UiThread
  public TabVerifyFragment_ViewBinding(final TabVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.rlTopTypeTitle = Utils.findRequiredViewAsType(source, R.id.rlTopTypeTitle, "field 'rlTopTypeTitle'", RelativeLayout.class);
    target.tvTopTypeTile = Utils.findRequiredViewAsType(source, R.id.tvTopTypeTile, "field 'tvTopTypeTile'", TextView.class);
    target.et_type_content = Utils.findRequiredViewAsType(source, R.id.et_type_content, "field 'et_type_content'", CrEditText.class);
    target.iv_type_delete = Utils.findRequiredViewAsType(source, R.id.iv_type_delete, "field 'iv_type_delete'", ImageView.class);
    target.tv_type_scan = Utils.findRequiredViewAsType(source, R.id.tv_type_scan, "field 'tv_type_scan'", TextView.class);
    target.tv_type_search = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'tv_type_search'", TextView.class);
    // ivAdd is both a field and a click target, so it is found once as a plain View, then cast for
    // the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing wrapper suppresses rapid repeat taps before doClick forwards the tap to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
    target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    viewIvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvSubtract(p0);
      }
    });
    target.etTicketNum = Utils.findRequiredViewAsType(source, R.id.etTicketNum, "field 'etTicketNum'", TextView.class);
    target.tv_type_verify = Utils.findRequiredViewAsType(source, R.id.tv_type_verify, "field 'tv_type_verify'", TextView.class);
    target.tv_type_verify_num = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_num, "field 'tv_type_verify_num'", TextView.class);
    target.tv_type_verify_time = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_time, "field 'tv_type_verify_time'", TextView.class);
    target.tv_type_verify_content = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_content, "field 'tv_type_verify_content'", TextView.class);
    target.tv_verify_pname = Utils.findRequiredViewAsType(source, R.id.tv_verify_pname, "field 'tv_verify_pname'", TextView.class);
    target.tv_verify_time = Utils.findRequiredViewAsType(source, R.id.tv_verify_time, "field 'tv_verify_time'", TextView.class);
    target.tv_verify_num = Utils.findRequiredViewAsType(source, R.id.tv_verify_num, "field 'tv_verify_num'", TextView.class);
    target.tv_verify_trick = Utils.findRequiredViewAsType(source, R.id.tv_verify_trick, "field 'tv_verify_trick'", TextView.class);
    target.ll_type_verify = Utils.findRequiredViewAsType(source, R.id.ll_type_verify, "field 'll_type_verify'", LinearLayout.class);
    target.ll_type_verify_Img = Utils.findRequiredViewAsType(source, R.id.ll_type_verify_Img, "field 'll_type_verify_Img'", LinearLayout.class);
    // The field mRecyclerView is bound to the view whose id is tv_type_verify_img.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_type_verify_img, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_type_verify_result = Utils.findRequiredViewAsType(source, R.id.ll_type_verify_result, "field 'll_type_verify_result'", LinearLayout.class);
    // ivMainScan only has a handler and no field, so only its listener reference is stored.
    view = Utils.findRequiredView(source, R.id.ivMainScan, "method 'btnIvMainScan'");
    viewIvMainScan = view;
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
    TabVerifyFragment target = this.target;
    // The target is taken and cleared first, so a second unbind fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopTypeTitle = null;
    target.tvTopTypeTile = null;
    target.et_type_content = null;
    target.iv_type_delete = null;
    target.tv_type_scan = null;
    target.tv_type_search = null;
    target.ivAdd = null;
    target.ivSubtract = null;
    target.etTicketNum = null;
    target.tv_type_verify = null;
    target.tv_type_verify_num = null;
    target.tv_type_verify_time = null;
    target.tv_type_verify_content = null;
    target.tv_verify_pname = null;
    target.tv_verify_time = null;
    target.tv_verify_num = null;
    target.tv_verify_trick = null;
    target.ll_type_verify = null;
    target.ll_type_verify_Img = null;
    target.mRecyclerView = null;
    target.ll_type_verify_result = null;

    // The anonymous listeners capture target, so they are removed from the views to stop them
    // keeping the fragment reachable.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewIvMainScan.setOnClickListener(null);
    viewIvMainScan = null;
  }
}
