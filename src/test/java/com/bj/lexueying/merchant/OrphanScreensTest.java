package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.server.MerchantServer;
import com.bj.lexueying.merchant.ui.model.calendar.CalendarPreOrderActivity;
import com.bj.lexueying.merchant.ui.model.calendar.SimpleCalendarActivity;
import com.bj.lexueying.merchant.ui.model.set.AboutActivity;
import com.bj.lexueying.merchant.ui.model.set.HelpActivity;
import com.bj.lexueying.merchant.ui.model.set.SetActivity;
import com.bj.lexueying.merchant.ui.model.set.UserAgreementActivity;
import com.bj.lexueying.merchant.ui.model.user.MyFeedbackActivity;
import com.bj.lexueying.merchant.ui.test.HPlayerActivity;
import com.bj.lexueying.merchant.ui.test.ImageSwitcha_Activity;
import com.bj.lexueying.merchant.ui.test.OriginPlayerActivity;
import com.bj.lexueying.merchant.ui.test.PlayerActivity;
import com.bj.lexueying.merchant.ui.test.PlayerLiveActivity;
import com.henry.calendarview.order.SimpleMonthAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import api.ApiService;
import app.helper.SessionManager;
import constants.ApiUrls;
import rx.functions.Action1;

/**
 * The screens nothing in the app opens: each opens and does what its code does on open.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    /** SessionManager keeps the first test application's preferences: later test classes get their own. */
    @After
    public void forgetSession() throws Exception {
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (answers come from the IO thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void setScreenShowsTheNewVersionMarkAndTheLoggedInUser() throws Exception {
        MerchantServer server = new MerchantServer(Uri.parse(ApiUrls.getBaseUrl()).getPort(), ApiUrls.getAppSecret());
        // The port may still be held by another test run on this machine for a moment.
        for (int tries = 0; ; tries++) {
            try {
                server.start();
                break;
            } catch (java.net.BindException e) {
                if (tries == 60) throw e;
                Thread.sleep(500);
            }
        }
        try {
            final V1Login2[] login = new V1Login2[1];
            ApiService.login("v1", "13800000001", "123456", "device-1").subscribe(new Action1<V1Login2>() {
                @Override
                public void call(V1Login2 answer) {
                    login[0] = answer;
                }
            });
            waitFor(() -> login[0] != null);
            // No phone stored: the phone row can only come from the user info query.
            login[0].data.phone = "";
            SessionManager.getInstance(Robolectric.setupActivity(Activity.class)).setUser(login[0].data);

            final SetActivity activity = open(SetActivity.class);
            waitFor(() -> activity.tvRedPoiont.getVisibility() == View.VISIBLE
                    && activity.btn_user_logout.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.find_new_version), activity.tvVersionName.getText().toString());
            assertEquals("13800000001", activity.tv_user_phone.getText().toString());
            assertEquals(View.VISIBLE, activity.iv_user_btn.getVisibility());
            assertEquals(View.GONE, activity.tv_user_bind.getVisibility());
        } finally {
            SessionManager.getInstance(Robolectric.setupActivity(Activity.class)).clearUser();
            server.stop();
        }
    }

    @Test
    public void aboutHelpAgreementAndFeedbackOpen() {
        assertEquals("V1.2.7", text(open(AboutActivity.class), R.id.tvVersion));
        HelpActivity help = open(HelpActivity.class);
        assertEquals(help.getString(R.string.help), text(help, R.id.tvCommonTitle));
        UserAgreementActivity agreement = open(UserAgreementActivity.class);
        assertEquals("file:///android_asset/useragreement.html", shadowOf(agreement.wv).getLastLoadedUrl());
        MyFeedbackActivity feedback = open(MyFeedbackActivity.class);
        assertNotNull(feedback.findViewById(android.R.id.content));
    }

    /** Taps the given day of the month view the calendar shows first. */
    private static void tapDay(RecyclerView picker, int day) {
        View month = picker.getChildAt(0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        int cell = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float density = picker.getResources().getDisplayMetrics().density;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (44 + 32) * density + (cell / 7 + 0.5f) * 44 * density;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void simpleCalendarOpensOnTheGivenDayAndReturnsTheTappedOne() {
        Calendar today = Calendar.getInstance();
        SimpleMonthAdapter.CalendarDay given = new SimpleMonthAdapter.CalendarDay(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DATE));
        Intent intent = new Intent().putExtra("selected_date", given);
        SimpleCalendarActivity activity = open(SimpleCalendarActivity.class, intent);
        assertEquals(12, activity.dayPickerView.getAdapter().getItemCount());

        tapDay(activity.dayPickerView, today.get(Calendar.DATE));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SimpleMonthAdapter.CalendarDay chosen = (SimpleMonthAdapter.CalendarDay)
                shadowOf(activity).getResultIntent().getSerializableExtra("selected_date");
        assertEquals(given.day, chosen.day);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preOrderCalendarShowsTwelveMonthsFromThisOne() {
        CalendarPreOrderActivity activity = open(CalendarPreOrderActivity.class,
                new Intent().putExtra("package_id", "p1"));
        assertEquals(12, activity.dayPickerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.trip_date), activity.tvCommonTitle.getText().toString());
    }

    @Test
    public void testMenuOpensThePlayerScreens() {
        Activity menu = open(com.bj.lexueying.merchant.ui.test.MainActivity.class);
        menu.findViewById(R.id.btn_h).performClick();
        assertEquals(HPlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        for (Class<? extends Activity> player : Arrays.asList(HPlayerActivity.class, OriginPlayerActivity.class,
                PlayerActivity.class, PlayerLiveActivity.class)) {
            assertNotNull(open(player).getWindow());
        }
    }

    @Test
    public void imageSwitcherShowsTheNextPictureOnALeftSwipe() {
        ImageSwitcher switcher = (ImageSwitcher) open(ImageSwitcha_Activity.class).findViewById(R.id.imageSwitcher);
        assertEquals(R.drawable.img_switch_first, shownPicture(switcher));
        long now = SystemClock.uptimeMillis();
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(R.drawable.img_switch_second, shownPicture(switcher));
    }

    private static int shownPicture(ImageSwitcher switcher) {
        return shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId();
    }
}
