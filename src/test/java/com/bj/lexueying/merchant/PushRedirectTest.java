/*
 * Drives push taps end to end under Robolectric. setUp logs in through AppDriver. Each test starts
 * a push entry activity with a tap Intent or message and checks which screen is started next. Two
 * paths are covered. In one, the redirect is kept in the static AppApplication.redirectUrl and
 * consumed when MainActivity starts. In the other, PushJumpActivity opens GoodsListActivity
 * itself. AppDriver is closed after every test.
 */
package com.bj.lexueying.merchant;

import static com.bj.lexueying.merchant.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.model.common.GoodsListActivity;
import com.bj.lexueying.merchant.ui.model.push.MipushTestActivity;
import com.bj.lexueying.merchant.ui.model.push.PushJumpActivity;
import com.bj.lexueying.merchant.ui.model.user.LoginActivity;
import com.bj.lexueying.merchant.ui.model.web.WebDetailActivity1;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helper.SessionManager;
import constants.ApiUrls;

/** A tapped push: its redirect is kept and opened by the main screen on resume, or opened at once. */
@RunWith(RobolectricTestRunner.class)
public class PushRedirectTest {
    /**
     * One driver per test, created in setUp and closed in tearDown; every activity here is started
     * through it.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Every test starts logged in; the notification test clears the user itself later to check
        // the logged-out case.
        app.login("13800000001", "123456");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void aVendorPushRestartsTheAppAndMainOpensItsPageOnResume() {
        // The same URL is used for the assertions, so it must match the redirect put in the body
        // exactly.
        String page = ApiUrls.getBusinessBaseUrl() + "detail.html?type=orders";
        // The body extra carries the push message JSON as a string; redirectType "3" with a page
        // URL is the case MainActivity later opens in WebDetailActivity1.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class)
                .putExtra("body", "{\"msg_id\":\"m1\",\"extra\":{\"redirectType\":\"3\",\"redirect\":\"" + page + "\"}}");
        MipushTestActivity push = app.start(MipushTestActivity.class, tap);
        // The vendor entry shows nothing itself: it finishes and restarts the app from
        // SplashActivity.
        assertTrue(push.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        // MainActivity is started directly rather than through splash; the kept redirect must be
        // the first activity it starts.
        MainActivity main = app.start(MainActivity.class);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity1.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra(WebDetailActivity1.EXTRA_URL));
        // Opening consumes the kept redirect: it must be back to the empty string afterwards.
        assertEquals("", AppApplication.redirectUrl);

        // opened without a title: the bar shows the page's own. Robolectric's WebView loads
        // nothing, so the test reports detail.html's <title> through the page's chrome client, as
        // Android's WebView would.
        WebDetailActivity1 detail = app.start(WebDetailActivity1.class, opened);
        WebView web = detail.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "详情");
        assertEquals("详情", ((TextView) detail.findViewById(R.id.tvCommonTitle)).getText().toString());
    }

    @Test
    public void aTappedNotificationIsOpenedByMainOnResumeOnlyForALoggedInUser() throws Exception {
        // The privacy dialog is found by its tag "privateFragment" and accepted with its right
        // button before the push agent is touched.
        LoginActivity login = app.start(LoginActivity.class);
        DialogFragment privacy = (DialogFragment) login.getFragmentManager().findFragmentByTag("privateFragment");
        privacy.getDialog().findViewById(R.id.tvDialogRight).performClick();
        String page = ApiUrls.getBusinessBaseUrl() + "detail.html?type=orders";
        UMessage message = new UMessage(new JSONObject(
                "{\"msg_id\":\"m2\",\"extra\":{\"redirectType\":\"3\",\"redirect\":\"" + page + "\"}}"));
        // the push SDK's part: the tapped message goes to the app's click handler
        Context context = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(context).getNotificationClickHandler().launchApp(context, message);

        MainActivity main = app.start(MainActivity.class);
        // The logged-in tap must have been kept: MainActivity's first started activity carries the
        // page as EXTRA_URL.
        assertEquals(page, shadowOf(main).getNextStartedActivity().getStringExtra(WebDetailActivity1.EXTRA_URL));

        // MainActivity emptied redirectUrl above, so with the user cleared, an empty string after
        // the second tap shows that this tap stored nothing.
        SessionManager.getInstance(context).clearUser();
        PushAgent.getInstance(context).getNotificationClickHandler().launchApp(context, message);
        assertEquals("", AppApplication.redirectUrl);
    }

    /** A seed unit's goods are listed; an unknown unit's list shows the empty state. */
    @Test
    public void aPushOfTypeOneOpensTheGoodsList() throws Exception {
        GoodsListActivity goods = openGoodsList("u1");
        View screen = goods.getWindow().getDecorView();
        // Loading is asynchronous, so each poll settles pending work until the first goods name
        // appears; the second name is then checked at once.
        await(() -> {
            AppDriver.settle();
            return AppDriver.findText(screen, "亲子乐园门票") != null;
        });
        assertNotNull(AppDriver.findText(screen, "乐园年卡"));

        // A second list is opened on the same driver; u9 must show the empty-state text and none
        // of u1's goods.
        View none = openGoodsList("u9").getWindow().getDecorView();
        await(() -> AppDriver.findText(none, "暂无数据") != null);
        assertNull(AppDriver.findText(none, "亲子乐园门票"));
    }

    /**
     * Starts PushJumpActivity with redirectType "1" and the unit as redirect, and returns the
     * activity it starts next. The unit must reach GoodsListActivity as its "data" extra.
     */
    private GoodsListActivity openGoodsList(String unit) throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushJumpActivity.class)
                .putExtra("redirectType", "1").putExtra("redirect", unit);
        PushJumpActivity push = app.start(PushJumpActivity.class, tap);
        // PushJumpActivity only forwards: it must be finishing once it has started the target.
        assertTrue(push.isFinishing());
        GoodsListActivity goods = (GoodsListActivity) app.startNext(push);
        assertEquals(unit, goods.getIntent().getStringExtra("data"));
        return goods;
    }
}
