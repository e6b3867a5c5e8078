/*
 * Fills the fragment's title text and its two list fields from a root view, and clears them in
 * unbind. Every lookup is required, so a layout that lacks any of the three ids fails at bind
 * time.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

/**
 * MsgListFragment 类ViewBinding
 */

public class MsgListFragment_ViewBinding implements Unbinder {
  private MsgListFragment target;

  @UiThread
  public MsgListFragment_ViewBinding(MsgListFragment target, View source) {
    this.target = target;

    // The fragment's fields are public so they can be assigned from here.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.rv_msg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rv_msg'", RecyclerView.class);
    target.xrv_user_recommend = Utils.findRequiredViewAsType(source, R.id.xrv_user_recommend, "field 'xrv_user_recommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.rv_msg = null;
    target.xrv_user_recommend = null;
  }
}
