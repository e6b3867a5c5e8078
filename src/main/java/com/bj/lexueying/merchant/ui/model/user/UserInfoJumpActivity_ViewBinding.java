/*
 * Finds the activity's title bar views under a root view, stores them in the activity's public
 * fields and attaches the back arrow's click handler; unbind undoes all of this. The one-argument
 * constructor uses the window's decor view as the root, so the activity's layout must already be
 * set when it runs.
 */
package com.bj.lexueying.merchant.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;

/**
 * UserInfoJumpActivity 类ViewBinding
 */

public class UserInfoJumpActivity_ViewBinding implements Unbinder {
  private UserInfoJumpActivity target;

  private View backView;

  @UiThread
  public UserInfoJumpActivity_ViewBinding(UserInfoJumpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoJumpActivity_ViewBinding(final UserInfoJumpActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the id is missing or the view has another type.
    target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    // A debouncing listener, so taps in quick succession produce one call rather than repeated
    // finish calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoJumpActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopCommonTitle = null;
    target.tvCommonTitle = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
