/*
 * Connects the views and the back-button click of SimpleCalendarActivity to its fields and
 * handler, and releases them again. Construction fills the title and picker fields from the given
 * root and routes back-icon clicks to btnIvCommonTitleBack. unbind clears these fields and the
 * listener, and it works only once per binding.
 */
package com.bj.lexueying.merchant.ui.model.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.merchant.R;
import com.henry.calendarview.order.DayPickerView;

public class SimpleCalendarActivity_ViewBinding implements Unbinder {
  private SimpleCalendarActivity target;

  private View backView;

  @UiThread
  public SimpleCalendarActivity_ViewBinding(SimpleCalendarActivity target) {
    // The decor view is the root for the lookups, covering the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleCalendarActivity_ViewBinding(final SimpleCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view's type differs.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    // Debouncing drops a second click that follows one just handled, so finish is not triggered
    // twice by a fast double tap.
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
    SimpleCalendarActivity target = this.target;
    // Calling unbind after it has already run throws, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.dayPickerView = null;

    // Clearing the listener drops the click listener's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
