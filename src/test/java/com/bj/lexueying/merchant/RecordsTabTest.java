/*
 * Exercises the records list inside MainActivity. setUp logs in, opens the tab through
 * btn_main_type and keeps its TabVerifyListFragment. Every test then waits on that fragment's
 * presenter list and summary bar. Filters are driven by tapping indicator tabs. Tab 0 opens the
 * calendar popup and tab 1 opens the product popup; both popups are read as the application's
 * latest popup window. Tab 2 reveals the order code field. The expected counts, totals and order
 * ids assume the data the server returns for the last two days.
 */
package com.bj.lexueying.merchant;

import static com.bj.lexueying.merchant.AppDriver.await;
import static com.bj.lexueying.merchant.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyListFragment;
import com.henry.calendarview.sql.DayPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.calendar.CalendarPopup;

/**
 * The records tab, driven through its filter tabs: today's list, a range picked in the date popup
 * paged to its end, narrowed by the product popup and the order code search, and the reset.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTabTest {
    /**
     * The driver, the MainActivity started in setUp and its records fragment are shared by all
     * helpers; awaitRows reads the fragment's presenter and views.
     */
    private AppDriver app;
    private MainActivity main;
    private TabVerifyListFragment list;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
        main = app.start(MainActivity.class);
        // Waits until the records tab button shows before clicking it.
        await(() -> main.btn_main_type.getVisibility() == View.VISIBLE);
        click(main.btn_main_type);
        // After the click the records fragment is the primary one.
        list = (TabVerifyListFragment) main.getPrimaryFragment();
        // today has no records
        awaitRows(0, "0");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** Waits for a list of rows rows and checks the summary bar's count. */
    private void awaitRows(final int rows, String verified) throws Exception {
        // Both must hold at once: the presenter's row count and the summary text built from
        // user_hint24 with the verified count. The two can differ, as 20 rows against 21 verified.
        await(() -> list.presenter.getVerifyList().size() == rows
                && list.tv_verify_total.getText().toString().equals(main.getString(R.string.user_hint24, verified)));
    }

    /**
     * Clicks the indicator child at that index and settles. It returns the latest popup window, so
     * a tab that opens no popup returns whichever one was shown last.
     */
    private PopupWindow tapTab(int tab) {
        click(list.viewPagerSecondIndicator.getChildAt(tab));
        AppDriver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the day before yesterday and yesterday in the date popup, turning to their months. */
    private void pickTheLastTwoDays() {
        CalendarPopup popup = (CalendarPopup) tapTab(0);
        TextView shown = popup.getContentView().findViewById(R.id.tvMonth);
        // Two passes, daysAgo 2 then 1, so the earlier day is tapped first.
        for (int daysAgo = 2; daysAgo >= 1; daysAgo--) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -daysAgo);
            // The month title in the popup's own format. For example, on the 1st of March both
            // days fall in February: the first pass turns back once, and the second finds the
            // title already matching.
            String month = new SimpleDateFormat("yyyy年MM月").format(day.getTime());
            if (!month.equals(shown.getText().toString())) {
                // The format is a fixed-width year followed by a zero-padded month, so string
                // order equals date order and tells which arrow to press.
                boolean back = month.compareTo(shown.getText().toString()) < 0;
                click(popup.getContentView().findViewById(back ? R.id.ivLeft : R.id.ivRight));
                AppDriver.settle();
            }
            // After any turn the shown month is the first visible item of the day picker, so the
            // day is tapped inside that item's view.
            LinearLayoutManager months = ((DayPickerView) popup.getContentView().findViewById(R.id.dpv_calendar)).getLinearLayoutManager();
            AppDriver.tapDay(months.findViewByPosition(months.findFirstVisibleItemPosition()), day, 32, 52);
        }
    }

    /**
     * Jumps to the last adapter position and then reports the scroll as idle, settling after each
     * step. The idle report is what the tests rely on to bring the next page.
     */
    private void scrollToEnd() {
        list.xrvTypeList.scrollToPosition(list.xrvTypeList.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        list.xrvTypeList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppDriver.settle();
    }

    @Test
    public void aPickedRangeIsSummarizedAndPagedToItsEnd() throws Exception {
        pickTheLastTwoDays();
        // A two-day range gives a first page of 20 rows, while the summary counts all 21 verified.
        awaitRows(20, "21");
        // The price line is user_hint25 filled with the range's total.
        assertEquals(main.getString(R.string.user_hint25, "6950.00"), list.tv_verify_price2.getText().toString());

        scrollToEnd();
        // The second page brings the single remaining row, O190001.
        await(() -> list.presenter.getVerifyList().size() == 21);
        assertEquals("O190001", list.presenter.getVerifyList().get(20).orderId);
        scrollToEnd();
        // Scrolling again past the last page must show the end-of-list footer text.
        assertNotNull(AppDriver.findText(list.xrvTypeList, "没有更多了"));
    }

    @Test
    public void productAndCodeNarrowThePickedRangeAndResetGoesBackToToday() throws Exception {
        pickTheLastTwoDays();
        awaitRows(20, "21");

        View products = tapTab(1).getContentView();
        // The product name's TextView sits inside the clickable row, so its parent is clicked.
        click((View) AppDriver.findText(products, "两大一小套票").getParent());
        awaitRows(1, "1");
        assertEquals("O190002", list.presenter.getVerifyList().get(0).orderId);
        // The product tab is tapped again before tvClear is clicked in the popup view kept from
        // the first tap.
        tapTab(1);
        click(products.findViewById(R.id.tvClear));
        awaitRows(20, "21");

        tapTab(2);
        ((TextView) list.ll_type_code.findViewById(R.id.et_type_content)).setText("10000001");
        click(list.ll_type_code.findViewById(R.id.tv_type_search));
        awaitRows(1, "1");
        assertEquals("O190001", list.presenter.getVerifyList().get(0).orderId);

        // ll_verify_regain drops every filter, and the list returns to today's empty state.
        click(list.getView().findViewById(R.id.ll_verify_regain));
        awaitRows(0, "0");
    }
}
