/*
 * Binds TestActivity's WebView field to the view with id wvHotelDetail and clears it on unbind,
 * which may run only once.
 */
package com.bj.lexueying.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.wvHotelDetail = Utils.findRequiredViewAsType(source, R.id.wvHotelDetail, "field 'wvHotelDetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvHotelDetail = null;
  }
}
