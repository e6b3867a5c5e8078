/*
 * Connects the views and the back-button click of CalendarPreOrderActivity to its fields and
 * handler, and releases them again. The constructor looks up each required view under the given
 * root, stores it in the activity's public fields, and wires the back icon to
 * btnIvCommonTitleBack. unbind reverses this and may be called only once.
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

public class CalendarPreOrderActivity_ViewBinding implements Unbinder {
  private CalendarPreOrderActivity target;

  private View backView;

  @UiThread
  public CalendarPreOrderActivity_ViewBinding(CalendarPreOrderActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarPreOrderActivity_ViewBinding(final CalendarPreOrderActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type. The string
    // names the field in that error.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    // The debouncing listener ignores clicks that arrive too quickly after one already handled, so
    // a double tap cannot run the handler twice in a row.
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
    CalendarPreOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.dayPickerView = null;

    // Removing the listener drops the click listener's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
