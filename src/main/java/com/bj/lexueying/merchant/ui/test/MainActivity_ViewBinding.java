/*
 * Generated ButterKnife binding for MainActivity: each of the four buttons gets a debouncing click
 * listener that calls onClick, and unbind removes them all.
 */
package com.bj.lexueying.merchant.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnH;
  private View btnV;
  private View btnLive;

  private View btnOrigin;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for looking up the buttons.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; the per-button fields keep the views so unbind can
    // reach them.
    View view;
    // findRequiredView throws when an id is missing, so all four buttons must be in the activity's
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_h, "method 'onClick'");
    btnH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_v, "method 'onClick'");
    btnV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "method 'onClick'");
    btnLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_origin, "method 'onClick'");
    btnOrigin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener stops taps from reaching the activity after unbinding.
    btnH.setOnClickListener(null);
    btnH = null;
    btnV.setOnClickListener(null);
    btnV = null;
    btnLive.setOnClickListener(null);
    btnLive = null;
    btnOrigin.setOnClickListener(null);
    btnOrigin = null;
  }
}
