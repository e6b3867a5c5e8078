/*
 * Shows months in a RecyclerView with a vertical LinearLayoutManager, backed by a
 * SimpleMonthGroupAdapter. The adapter is built only when setController supplies a
 * CalendarController. Until then the list is empty, so setController must run before
 * getSelectedDays. A scroll listener records the latest vertical delta and copies monthPosition
 * into scrollPosition on each scroll event.
 */
package com.andexert.calendarlistview.library.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.andexert.calendarlistview.library.R;

import calendar.CalendarController;
import calendar.DayCellView;

public class DayPickerView extends RecyclerView {
	
    public Context context;
    private TypedArray typedArray;
    public SimpleMonthGroupAdapter adapter;
    private CalendarController controller;

    public int monthPosition = 0;
    public int scrollPosition =0;
    public long scrollOffset;

	private RecyclerView.OnScrollListener scrollListener;

	public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In a layout preview this branch is skipped, so typedArray stays null and no layout
        // manager or scroll listener is attached.
        if (!isInEditMode()) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            init(context);
        }
    }
    
    public void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        this.context = context;

        // The listener must exist before configureScrolling runs, because that method registers
        // whatever scrollListener holds at call time.
        scrollListener = new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list has no first child, and then neither field is updated.
                DayCellView child = (DayCellView) recyclerView.getChildAt(0);
                if (child == null) {
                    return;
                }
                // Holds only the delta of the latest scroll event, not a running total.
                scrollOffset = dy;
                scrollPosition = monthPosition;
            }
        };
        configureScrolling();
    }
    
    public void updateAdapter() {
        // The adapter is built once, with the controller and typed array held at that moment.
        // Later calls only tell it that its data changed.
        if (adapter == null){
            adapter = new SimpleMonthGroupAdapter(getContext(), controller, typedArray);
        }
        adapter.notifyDataSetChanged();
    }

    public void configureScrolling(){
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    public CalendarController getController() {
        return controller;
    }
    
    public SimpleMonthGroupAdapter.SelectedDays<SimpleMonthGroupAdapter.CalendarDay> getSelectedDays() {
    	return adapter.getSelectedDays();
    }
    
    public TypedArray getTypedArray() {
    	return typedArray;
    }

    public void setController(CalendarController mController){
        controller = mController;
        updateAdapter();
        setAdapter(adapter);
    }
}
