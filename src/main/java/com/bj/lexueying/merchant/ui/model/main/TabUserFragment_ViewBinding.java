/*
 * Binds the twelve view fields of TabUserFragment to views found by id under a root view, and
 * clears them all in unbind. Every lookup uses findRequiredViewAsType, so a missing id or a view
 * of another type fails during construction rather than later in the fragment.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TabUserFragment_ViewBinding implements Unbinder {
  private TabUserFragment target;

  @UiThread
  public TabUserFragment_ViewBinding(TabUserFragment target, View source) {
    this.target = target;

    target.sdvUseHeader = Utils.findRequiredViewAsType(source, R.id.sdvUseHeader, "field 'sdvUseHeader'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tv_user_account = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tv_user_account'", TextView.class);
    target.fl_user_icon = Utils.findRequiredViewAsType(source, R.id.fl_user_icon, "field 'fl_user_icon'", FrameLayout.class);
    target.rl_user_head = Utils.findRequiredViewAsType(source, R.id.rl_user_head, "field 'rl_user_head'", RelativeLayout.class);
    target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
    // Looked up as a RelativeLayout to match the field type, so the layout must place a
    // RelativeLayout under this id.
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.tvRedPoiont = Utils.findRequiredViewAsType(source, R.id.tvRedPoiont, "field 'tvRedPoiont'", ImageView.class);
    target.ll_user_merchant = Utils.findRequiredViewAsType(source, R.id.ll_user_merchant, "field 'll_user_merchant'", LinearLayout.class);
    target.tv_user_permission = Utils.findRequiredViewAsType(source, R.id.tv_user_permission, "field 'tv_user_permission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabUserFragment target = this.target;
    // unbind may succeed only once. The target reference is cleared before its fields, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all twelve fields are null, so any TabUserFragment code that reaches one of them
    // later throws NullPointerException.
    target.sdvUseHeader = null;
    target.tvUserName = null;
    target.tv_user_account = null;
    target.fl_user_icon = null;
    target.rl_user_head = null;
    target.rlTopCommonTitle = null;
    target.ivCommonTitleBack = null;
    target.tvCommonTitle = null;
    target.tvVersionName = null;
    target.tvRedPoiont = null;
    target.ll_user_merchant = null;
    target.tv_user_permission = null;
  }
}
