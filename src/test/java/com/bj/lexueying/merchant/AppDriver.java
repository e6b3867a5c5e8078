/*
 * Starts an in-process backend on the port of the app's base URL and resets the app's static
 * state, both when it is built and in close, so each test begins like a fresh process. Login goes
 * either straight through the API call or through the login form. Screens are started with
 * Robolectric controllers that are remembered in order, so close can tear them down newest first.
 * The static helpers all drive the main looper: idle runs what is queued, settle advances it 200
 * ms, and await polls a condition while the backend's answers arrive. A test builds one instance
 * in setUp and calls close in tearDown.
 */
package com.bj.lexueying.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.server.MerchantServer;
import com.bj.lexueying.merchant.ui.model.user.LoginActivity;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiService;
import app.helper.SessionManager;
import constants.ApiUrls;

/**
 * What the screen tests share: the backend replacement started in-process, logging in through the
 * app's own call, waiting for the backend's answers on the main looper, and a fresh start for the
 * app's process-wide state afterwards.
 */
public class AppDriver {
    /**
     * Public so tests can reach the backend; it is started in the constructor and stopped in
     * close.
     */
    public final MerchantServer server;
    /**
     * Every controller that start() builds, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppDriver() throws Exception {
        // Listens on the port of the app's base URL, so requests the app sends to that URL land
        // here.
        server = new MerchantServer(Uri.parse(ApiUrls.getBaseUrl()).getPort(), ApiUrls.getAppSecret());
        server.start();
        // This also runs at construction, so a test starts logged out, with the update and
        // redirect statics at their start values, even if an earlier test left them set.
        resetProcessState();
    }

    /** Logs in as the backend's account and stores the session as LoginActivity does. */
    public UserBean login(String phone, String password) throws Exception {
        // Collects the answer wherever the subscriber is called, and await polls it while idling
        // the main looper.
        final List<V1Login2> answer = new ArrayList<>();
        ApiService.login("v1", phone, password, "device-1").subscribe(new BaseHttpResultSubscriber<V1Login2>() {
            @Override
            public void onNext(V1Login2 v1Login2) {
                answer.add(v1Login2);
            }
        });
        // Fails with "timed out" after 10 s when no answer reaches onNext.
        await(() -> !answer.isEmpty());
        UserBean user = answer.get(0).data;
        // The first supplier in the answer becomes the current one, and an answer with an empty
        // list throws here.
        user.currentSupplier = user.suppliers.list.get(0);
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }

    /** Logs in through the login screen's form and returns the screen once the backend answered. */
    public LoginActivity loginOnScreen(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.etPhone.setText(phone);
        login.et_login_pwd.setText(password);
        // Ticks the agreement first, because without it the form stops at the agreement toast (see
        // LoginTest).
        click(login.ivAgreement);
        // Clears earlier toasts so that the wait below only stops on a toast from this click.
        ShadowToast.reset();
        click(login.findViewById(R.id.tv_login));
        // Either outcome ends the wait (a finishing screen on success, a toast otherwise), and the
        // caller tells them apart.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, and the controller
        // is kept so close can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    public <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen the given one asked for. */
    public Activity startNext(Activity from) throws Exception {
        // Takes the intent off the queue; if the screen started nothing this is null, and
        // getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Fresco loads into shown drawees only, and Robolectric shows windows only when asked. */
    public static TestRule windowsShown() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Set before any window is created, which is why this is a rule, and cleared after
                // so that other classes keep the default.
                System.setProperty("robolectric.areWindowsMarkedVisible", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.areWindowsMarkedVisible");
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper a little further, so that posted layouts and frames happen. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Taps day's cell in month, a month view of the calendars (Sunday first): top dp of titles
     * above the rows of row dp each.
     */
    public static void tapDay(View month, Calendar day, int top, int row) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DATE, 1);
        // Counts cells from the first row's Sunday column. If the 1st is a Wednesday (DAY_OF_WEEK
        // 4) and day is the 10th, cell = 4 - 1 + 10 - 1 = 12, which is row 1, column 5 (Friday).
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DATE) - 1;
        float density = month.getResources().getDisplayMetrics().density;
        // Aims at the cell's centre: x divides the view's width into seven columns, and y works in
        // dp and is converted by density. With top 76, row 44 and density 1, row 1 is at y = 76 +
        // 1.5 * 44 = 142.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (top + (cell / 7 + 0.5f) * row) * density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, and idle then runs what the tap
        // posted.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view ends the search of its whole subtree, so matching text under a GONE or
        // INVISIBLE parent is not found; otherwise the first match in depth-first child order
        // wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done holds, waiting for the backend's answers (10 s at most). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time because the answers come from other threads; each 20 ms
        // sleep gives them time, and each idle runs what they posted to the main looper.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so work already posted counts.
        idle();
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Closes the screens, stops the backend and clears what a new process would not have. */
    public void close() throws Exception {
        // Newest first, so each screen is destroyed before the one that was started before it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        server.stop();
        // Clears the user through the current session instance before that instance is dropped
        // below.
        resetProcessState();
        // the session singleton keeps this test's application: the next test binds its own
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void resetProcessState() {
        // Logs out and sets the AppApplication statics for the version check, the update handling
        // and the redirect back to their start values.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clearUser();
        AppApplication.versionChecked = false;
        AppApplication.settingsHandlesUpdate = false;
        AppApplication.redirectType = "";
        AppApplication.redirectUrl = "";
    }
}
