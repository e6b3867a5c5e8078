/*
 * Each test builds an AppDriver without logging in, so the login screen starts as in a fresh
 * process with the backend running. Some tests press the privacy dialog's buttons and check the
 * stored preference. Others fill the form, read the latest toast after each click, and follow the
 * finished login screen's next intent into the main screen. The last two wait on the backend, one
 * for the update dialog and one for the privacy page fetched over HTTP.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyFragment;
import com.bj.lexueying.merchant.ui.model.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.helper.SessionManager;
import app.util.PreferenceHelper;

/** Login: the first-launch privacy dialog and page, the form's checks, a wrong and a right login, the version check. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Idles after the click, so toasts and starts caused by the click are in place for the
     * assertions.
     */
    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static View privacyDialogView(LoginActivity login, int id) {
        // Finds the dialog by its fragment tag; if the screen did not show it, getDialog is called
        // on null and throws.
        DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("privateFragment");
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void acceptingThePrivacyDialogStoresItAndStartsTheSdks() {
        // Cleared first, so the assertion below can only pass if accepting sets the token again.
        AppApplication.deviceToken = null;
        LoginActivity login = app.start(LoginActivity.class);
        privacyDialogView(login, R.id.tvDialogRight).performClick();
        // The preference reads true when it is absent, so false shows that accepting wrote it.
        assertFalse(PreferenceHelper.getDefaultInstance(login).getBoolean("key_guide_first_private", true));
        assertNotNull(AppApplication.deviceToken);

        // A second login screen in the same process sees the stored answer and shows no dialog.
        LoginActivity again = app.start(LoginActivity.class);
        assertNull(again.getFragmentManager().findFragmentByTag("privateFragment"));
    }

    @Test
    public void decliningThePrivacyDialogClosesLogin() {
        LoginActivity login = app.start(LoginActivity.class);
        privacyDialogView(login, R.id.tvDialogLeft).performClick();
        AppDriver.idle();
        assertTrue(login.isFinishing());
        // Still the default true, because declining writes nothing and the first-launch state
        // remains.
        assertTrue(PreferenceHelper.getDefaultInstance(login).getBoolean("key_guide_first_private", true));
    }

    @Test
    public void theFormRefusesMissingInputThenLogsInWithTheAccountsTabs() throws Exception {
        LoginActivity login = app.start(LoginActivity.class);
        View form = login.getWindow().getDecorView();
        // The clicks check the missing input in order (phone, then password, then the agreement
        // tick), and each toast names the first piece that is still missing.
        click(form, R.id.tv_login);
        assertEquals(login.getString(R.string.login_hint3), ShadowToast.getTextOfLatestToast());
        login.etPhone.setText("13800000002");
        click(form, R.id.tv_login);
        assertEquals(login.getString(R.string.login_code_hint), ShadowToast.getTextOfLatestToast());
        login.et_login_pwd.setText("654321");
        click(form, R.id.tv_login);
        assertEquals(login.getString(R.string.login_agree_useragreement), ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance(login).isLoggedIn());

        // With the agreement ticked the form submits, and this second account's session carries
        // supplier s2.
        click(form, R.id.ivAgreement);
        click(form, R.id.tv_login);
        AppDriver.await(() -> login.isFinishing());
        assertEquals("s2", SessionManager.getInstance(login).getSupplierId());

        MainActivity main = (MainActivity) app.startNext(login);
        // The tab visibility is awaited because it changes after the screen starts. For this
        // account the type tab shows and the reservation tab stays gone.
        AppDriver.await(() -> main.btn_main_first.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.btn_main_type.getVisibility());
        assertEquals(View.GONE, main.btn_main_reser.getVisibility());
        assertTrue(main.getPrimaryFragment() instanceof TabVerifyFragment);
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessageAndTheFormStays() throws Exception {
        // loginOnScreen returns as soon as a toast appears. A screen that is not finishing,
        // together with the backend's toast text, marks the failure.
        LoginActivity login = app.loginOnScreen("13800000001", "wrong1");
        assertFalse(login.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance(login).isLoggedIn());
    }

    @Test
    public void anOutdatedVersionOpensTheUpdateDialog() throws Exception {
        LoginActivity login = app.start(LoginActivity.class);
        // The dialog only appears once the version check has run, so it is awaited, and
        // versionChecked then records that the check ran.
        AppDriver.await(() -> login.getFragmentManager().findFragmentByTag("1.3.0") != null);
        assertTrue(AppApplication.versionChecked);
    }

    @Test
    public void thePrivacyLinkOpensThePageServedOnThisMachine() throws Exception {
        LoginActivity login = app.start(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.tvAgreement);
        Activity page = app.startNext(login);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(login.getString(R.string.user_private_url), url);
        // A 200 shows that the page is really served, not only that the web view was pointed at
        // it.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
