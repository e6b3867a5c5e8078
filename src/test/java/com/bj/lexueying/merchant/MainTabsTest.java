/*
 * Every test logs in as the first account, starts the main screen and waits for its schedule tab
 * button. Windows are marked visible for the whole class so images load into drawees. The
 * schedule-tab tests take the tab's web view through its Robolectric shadow, call the page's
 * JavaScript interface, WebViewClient and WebChromeClient directly, and then read back what was
 * loaded or which activity was started; the file-chooser results are answered with receiveResult.
 * The user-tab tests click rows and check the next started intent. The update test plays the
 * download manager's part by marking its request successful.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.ui.model.main.TabUserFragment;
import com.bj.lexueying.merchant.ui.model.main.TabWebMakeFragment;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.merchant.ui.model.web.WebDetailActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.helper.SessionManager;
import app.webview.CommonWebView;
import constants.ApiUrls;

/** The schedule tab's business page with its login bridge, and the user tab; a tab left is hidden and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReusingBitmapFactory.class)
public class MainTabsTest {
    private AppDriver app;
    private UserBean user;
    private MainActivity main;

    @ClassRule
    public static final TestRule windowsShown = AppDriver.windowsShown();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        user = app.login("13800000001", "123456");
        main = app.start(MainActivity.class);
        // Waits until the schedule tab button shows, since the tests below tap it.
        AppDriver.await(() -> main.btn_main_reser.getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Returns the next intent queued on main and consumes it, or null if the click started
     * nothing.
     */
    private Intent click(View screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the schedule tab and returns its page's web view. */
    private WebView openTheSchedulePage() {
        main.btn_main_reser.performClick();
        AppDriver.idle();
        // Casts the primary fragment, so this throws if the click did not switch to the schedule
        // tab.
        return TabWebMakeFragment.getWebView((TabWebMakeFragment) main.getPrimaryFragment()).getWebView();
    }

    @Test
    public void scheduleTabLoadsTheBusinessPageAndAnswersItsLoginBridge() {
        WebView web = openTheSchedulePage();
        ShadowWebView page = shadowOf(web);
        assertEquals(ApiUrls.getBusinessBaseUrl() + "index.html", page.getLastLoadedUrl());

        ((CommonWebView) page.getJavascriptInterface("androidlxymerchantapp")).androidLoginStatus(1);
        AppDriver.idle();
        String answer = page.getLastLoadedUrl();
        // Each assertion prints the whole answer on failure. The answer is a getLoginStatus call
        // whose JSON holds the token from login, supplier s1 and reserManagement 1.
        assertTrue(answer, answer.startsWith("javascript:getLoginStatus('{"));
        assertTrue(answer, answer.contains("\"token\":\"" + user.token + "\""));
        assertTrue(answer, answer.contains("\"supplierId\":\"s1\""));
        assertTrue(answer, answer.contains("\"reserManagement\":\"1\""));

        String detail = ApiUrls.getBusinessBaseUrl() + "detail.html?type=reser&supplierId=s1";
        // A detail link on the business host is taken over (true) and opened as a separate detail
        // screen that gets the full URL.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, detail));
        assertEquals(detail, shadowOf(main).getNextStartedActivity().getStringExtra(WebDetailActivity1.EXTRA_URL));
    }

    @Test
    public void aPageReachedByALinkFromTheSchedulePageGetsNoSession() {
        WebView web = openTheSchedulePage();
        ShadowWebView page = shadowOf(web);
        // The outside link is taken over as well. After the bridge call with 0, the last URL is
        // still that link, so no getLoginStatus answer was loaded for it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/"));
        ((CommonWebView) page.getJavascriptInterface("androidlxymerchantapp")).androidLoginStatus(0);
        AppDriver.idle();
        assertEquals("http://example.com/", page.getLastLoadedUrl());
    }

    @Test
    public void aClosedDetailPageIsLeftAloneByTheNextLogin() throws Exception {
        Intent detail = new Intent(main, WebDetailActivity1.class)
                .putExtra(WebDetailActivity1.EXTRA_URL, ApiUrls.getBusinessBaseUrl() + "detail.html?type=reser&supplierId=s1");
        // The detail screen is built and destroyed before the new main screen logs in, and its web
        // view's shadow is kept to see whether anything is loaded into it afterwards.
        ActivityController<WebDetailActivity1> page = Robolectric.buildActivity(WebDetailActivity1.class, detail).setup();
        ShadowWebView web = shadowOf((WebView) page.get().findViewById(R.id.webview));
        page.pause().stop().destroy();
        // the main screen's login refresh announces the login
        MainActivity again = app.start(MainActivity.class);
        AppDriver.await(() -> again.btn_main_reser.getVisibility() == View.VISIBLE);
        // Still the detail URL: the new main screen's login announcement loaded nothing into the
        // destroyed screen's web view.
        assertEquals(detail.getStringExtra(WebDetailActivity1.EXTRA_URL), web.getLastLoadedUrl());
    }

    /** Opens the schedule tab, lets its page ask for a file and returns the page's answers. */
    private List<Uri[]> askForAFileOnTheSchedulePage() {
        WebView web = openTheSchedulePage();
        final List<Uri[]> picked = new ArrayList<>();
        // Asks for a file as the page would, with null params. Each answer is recorded, so picked
        // stays empty until one comes.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        }, null);
        AppDriver.idle();
        return picked;
    }

    @Test
    public void aFilePickedForTheSchedulePageReachesIt() {
        // With the storage right already granted, the first intent started is the chooser itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Uri[]> picked = askForAFileOnTheSchedulePage();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Uri file = Uri.parse("content://media/images/1");
        // Answers the chooser's own intent, so its request code matches, and the picked uri is
        // handed to the page's callback.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0)[0]);
    }

    @Test
    public void theSchedulePageHearsOfAFileRightRefused() {
        // Without the grant, Robolectric queues the system's permission request as a started
        // activity, and that is the intent answered below.
        List<Uri[]> picked = askForAFileOnTheSchedulePage();
        // the user refuses the system's question
        Intent ask = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        AppDriver.idle();
        // One answer, and it is null: the page hears that no file came, so it is not left waiting.
        assertEquals(1, picked.size());
        assertNull(picked.get(0));
    }

    @Test
    public void userTabShowsTheUserAndOpensAccountSwitchAndPrivacy() throws Exception {
        // The verify tab is primary at start. Switching hides it rather than removing it, so the
        // same instance comes back.
        Fragment verify = main.getPrimaryFragment();
        main.btn_main_user.performClick();
        AppDriver.idle();
        TabUserFragment tab = (TabUserFragment) main.getPrimaryFragment();
        assertTrue(verify.isHidden());
        main.btn_main_first.performClick();
        AppDriver.idle();
        assertSame(verify, main.getPrimaryFragment());
        assertTrue(tab.isHidden() && !verify.isHidden());
        main.btn_main_user.performClick();
        AppDriver.idle();
        assertSame(tab, main.getPrimaryFragment());
        assertEquals("示例亲子乐园", tab.tvUserName.getText().toString());
        // The name and the manager come from the backend's account, and the account line is
        // formatted with user_hint16.
        assertEquals(main.getString(R.string.user_hint16, "示例店长"), tab.tv_user_account.getText().toString());
        assertEquals(View.VISIBLE, tab.ll_user_merchant.getVisibility());
        assertEquals(View.GONE, tab.tv_user_permission.getVisibility());
        // The red dot and the header image arrive after the tab is shown, so they are awaited; the
        // image needs the shown windows from the class rule.
        AppDriver.await(() -> tab.tvRedPoiont.getVisibility() == View.VISIBLE && tab.sdvUseHeader.getHierarchy().hasImage());

        View screen = tab.getView();
        // Each row starts UserInfoJumpActivity with a type extra, and a result of 0 would mean the
        // extra was missing.
        assertEquals(UserInfoJumpActivity.TYPE_ACCOUNT,
                click(screen, R.id.rl_user_account).getIntExtra(UserInfoJumpActivity.EXTRA_CONTENT, 0));
        Intent change = click(screen, R.id.rl_user_merchant);
        assertEquals(UserInfoJumpActivity.TYPE_SWITCH, change.getIntExtra(UserInfoJumpActivity.EXTRA_CONTENT, 0));
        assertEquals(main.getString(R.string.user_hint15), change.getStringExtra(UserInfoJumpActivity.EXTRA_TITLE));
        Intent privacy = click(screen, R.id.rl_user_private);
        // The privacy intent is really started, to read the URL its web view loads.
        WebDetailActivity1 page = app.start(WebDetailActivity1.class, privacy);
        assertEquals(main.getString(R.string.user_private_url),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Taps the user tab's version row and confirms the update dialog; returns its confirm label. */
    private String confirmUpdate(View screen) throws Exception {
        screen.findViewById(R.id.rlUpdateVersion).performClick();
        // Waits for the version dialog, then reads the confirm button's label before clicking it,
        // since the label tells a download from an install.
        AppDriver.await(() -> main.getFragmentManager().findFragmentByTag("1.3.0") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("1.3.0");
        String label = ((TextView) dialog.getDialog().findViewById(R.id.tvDialogRight)).getText().toString();
        dialog.getDialog().findViewById(R.id.tvDialogRight).performClick();
        AppDriver.idle();
        return label;
    }

    @Test
    public void installingFromTheUserTabWithoutTheRightShowsTheHintThatOpensSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits for the main screen's own version check and dismisses its dialog if there is one.
        // Both dialogs use the tag 1.3.0, so the one found later must be the user tab's.
        AppDriver.await(() -> AppApplication.versionChecked);
        DialogFragment mainsOwn = (DialogFragment) main.getFragmentManager().findFragmentByTag("1.3.0");
        if (mainsOwn != null) {
            mainsOwn.dismiss();
        }
        main.btn_main_user.performClick();
        AppDriver.idle();
        View screen = main.getPrimaryFragment().getView();
        // First confirm: no package is there yet, so the label is now_update_version and a
        // download is requested.
        assertEquals(main.getString(R.string.now_update_version), confirmUpdate(screen));
        // the download manager's part: the package is downloaded
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Exactly one request, from the first confirm.
        AppDriver.await(() -> shadowDownloads.getRequestCount() == 1);
        // Looks up the request by the id the session holds and marks it successful, acting as the
        // finished download.
        long id = SessionManager.getInstance(main).getDownloadId();
        ((ShadowDownloadManager.ShadowRequest) shadowOf(shadowDownloads.getRequest(id))).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // Second confirm: the package is there, so the label is now_update_version2, and the hint
        // dialog follows because the install right is missing.
        assertEquals(main.getString(R.string.now_update_version2), confirmUpdate(screen));
        DialogFragment hint = (DialogFragment) main.getFragmentManager().findFragmentByTag("updateHintFragment");
        hint.getDialog().findViewById(R.id.tvDialogRight).performClick();
        AppDriver.idle();
        // The hint's confirm opens the system setting for installing unknown apps.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
    }
}
