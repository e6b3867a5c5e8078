/*
 * Starts the app from SplashActivity under Robolectric and checks where it leads, first logged out
 * and then after AppDriver logs in. It also checks that MainActivity still switches tabs for a
 * stored user once AppDriver's server is stopped. setUp does not log in, so each test begins
 * logged out.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bj.lexueying.merchant.ui.model.main.TabUserFragment;
import com.bj.lexueying.merchant.ui.model.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash screen leads to login when logged out and to the tabs when logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private String afterSplash() {
        SplashActivity splash = app.start(SplashActivity.class);
        // The main looper is run one second ahead so the splash can finish and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWhenLoggedOutAndMainWhenLoggedIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), afterSplash());
        // On the same driver, now logged in, a second splash start must choose MainActivity.
        app.login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), afterSplash());
    }

    @Test
    public void offlineTheStoredUsersTabsStillSwitch() throws Exception {
        app.login("13800000001", "123456");
        // The server is stopped after login, so the tabs must appear without any reply from it.
        app.server.stop();
        MainActivity main = app.start(MainActivity.class);
        // Waits for the first tab button to show before clicking the user tab.
        AppDriver.await(() -> main.btn_main_first.getVisibility() == View.VISIBLE);
        AppDriver.click(main.btn_main_user);
        assertTrue(main.getPrimaryFragment() instanceof TabUserFragment);
    }
}
