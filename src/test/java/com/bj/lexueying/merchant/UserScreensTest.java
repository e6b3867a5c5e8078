/*
 * Drives the screens that UserInfoJumpActivity hosts, using the app's real network calls through
 * AppDriver. setUp logs in with the seed account's phone and password, and each test opens a
 * screen by passing its type in EXTRA_CONTENT. Tests then type into fields with setText and click
 * views, and wait with AppDriver.await for answers that arrive asynchronously. The code-binding
 * helper reads the verification code from the backend's printed output on System.out. Two tests
 * run steps inside crashesOf, which collects exceptions that reach the main thread's uncaught
 * handler after the screen has been destroyed.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.model.user.LoginActivity;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helper.SessionManager;
import constants.ApiUrls;

/** The user screens of UserInfoJumpActivity: account and logout, binding a phone or an e-mail, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * A new driver is built for every test in setUp; tearDown closes it even when the test fails.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * The type picks which screen the activity shows. A null title is used for the account screen,
     * whose common title bar the first test expects to be GONE.
     */
    private UserInfoJumpActivity open(int type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoJumpActivity.class);
        intent.putExtra(UserInfoJumpActivity.EXTRA_CONTENT, type);
        intent.putExtra(UserInfoJumpActivity.EXTRA_TITLE, title);
        return app.start(UserInfoJumpActivity.class, intent);
    }

    /**
     * AppDriver.idle runs after the click, so click returns once the work it flushes is done.
     * Backend answers are not assumed to be in yet; callers wait for them with AppDriver.await.
     */
    private static void click(UserInfoJumpActivity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * The text is set directly, with no key events; listeners on the text still see the change.
     */
    private static void type(UserInfoJumpActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Gives the text of the most recent toast, or null if none has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountShowsTheUserOpensItsRowsAndLogsOut() throws Exception {
        UserInfoJumpActivity account = open(UserInfoJumpActivity.TYPE_ACCOUNT, null);
        assertEquals(View.GONE, account.rlTopCommonTitle.getVisibility());
        assertEquals("示例店长", ((TextView) account.findViewById(R.id.et_user_name)).getText().toString());
        click(account, R.id.ll_user_phone);
        // getNextStartedActivity removes each started intent as it returns it, so the next call
        // sees the intent started by the password row, not the phone row again.
        Intent bind = shadowOf(account).getNextStartedActivity();
        assertEquals(UserInfoJumpActivity.TYPE_BIND_PHONE, bind.getIntExtra(UserInfoJumpActivity.EXTRA_CONTENT, 0));
        click(account, R.id.ll_user_pwd);
        assertEquals(UserInfoJumpActivity.TYPE_UPDATE_PWD,
                shadowOf(account).getNextStartedActivity().getIntExtra(UserInfoJumpActivity.EXTRA_CONTENT, 0));

        click(account, R.id.tv_user_logout);
        // Logout must clear the session, open LoginActivity and finish the account screen; all
        // three are checked.
        assertFalse(SessionManager.getInstance(account).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }

    /** Asks for a code for value and binds value with the code the backend printed. */
    private static void bindWithTheSentCode(UserInfoJumpActivity bind, String value) throws Exception {
        // The email screen reuses the et_user_phone field for the address, so the same helper
        // serves both bind types.
        TextView obtain = bind.findViewById(R.id.tvObtainCode);
        type(bind, R.id.et_user_phone, value);
        // System.out is swapped because the backend prints the code there. The finally block puts
        // it back even if the await times out, so later output is not captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every printed line visible in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            obtain.performClick();
            // The success toast can only appear after the send answer has come back, and the
            // backend prints the code before it answers, so the printed line is already in the
            // buffer by then.
            AppDriver.await(() -> bind.getString(R.string.code_send_success).equals(toast()));
        } finally {
            System.setOut(out);
        }
        // The button is disabled while the resend countdown runs.
        assertFalse(obtain.isEnabled());
        // the countdown's first tick comes from another thread
        AppDriver.await(() -> obtain.getText().toString().matches("\\d+.*"));
        // Pattern.quote keeps characters such as '.' in an email address literal. The backend
        // formats codes with %06d, so the captured group is six digits, for example "code for P is
        // 004213" gives "004213".
        Matcher code = Pattern.compile("code for " + Pattern.quote(value) + " is (\\d+)").matcher(printed.toString());
        assertTrue(code.find());

        type(bind, R.id.et_user_code, code.group(1));
        click(bind, R.id.tv_user_bind);
        // The screen finishes only after the bind answer has arrived.
        AppDriver.await(bind::isFinishing);
        assertEquals(bind.getString(R.string.bind_success), toast());
    }

    @Test
    public void bindingAPhoneWithTheSentCode() throws Exception {
        UserInfoJumpActivity bind = open(UserInfoJumpActivity.TYPE_BIND_PHONE, "绑定手机");
        bindWithTheSentCode(bind, "13900000009");
        // Binding a number replaces only the phone; the seed email is checked to be unchanged.
        assertEquals("13900000009", SessionManager.getInstance(bind).getUser().phone);
        assertEquals("manager@example.com", SessionManager.getInstance(bind).getUser().email);
    }

    @Test
    public void bindingAnEmailShowsItOnTheAccountScreenAtOnce() throws Exception {
        UserInfoJumpActivity account = open(UserInfoJumpActivity.TYPE_ACCOUNT, null);
        click(account, R.id.ll_user_email);
        // startNext gives the screen that the email row just started, so the bind runs on the real
        // child screen while the account screen stays alive.
        bindWithTheSentCode((UserInfoJumpActivity) app.startNext(account), "shop@example.com");
        // The account screen is read again without being reopened, so the new email must already
        // have been pushed into its field; the phone field must still hold the login number.
        assertEquals("shop@example.com", ((TextView) account.findViewById(R.id.et_user_email)).getText().toString());
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.et_user_phone)).getText().toString());
    }

    @Test
    public void theEmailFieldAsksTheKeyboardForAnEmailAddress() {
        UserInfoJumpActivity bind = open(UserInfoJumpActivity.TYPE_BIND_EMAIL, "绑定邮箱");
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the view's input type, which is what a
        // keyboard would receive.
        bind.findViewById(R.id.et_user_phone).onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, keyboard.inputType);
    }

    /** Runs steps and returns what crashed on the main thread, which would end the app on Android. */
    private static List<Throwable> crashesOf(Callable<?> steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.call();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /**
     * The screen is built here rather than through AppDriver so the test holds its controller and
     * can take it through pause, stop and destroy. No title extra is passed.
     */
    private static ActivityController<UserInfoJumpActivity> bindPhoneScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoJumpActivity.class)
                .putExtra(UserInfoJumpActivity.EXTRA_CONTENT, UserInfoJumpActivity.TYPE_BIND_PHONE);
        ActivityController<UserInfoJumpActivity> screen = Robolectric.buildActivity(UserInfoJumpActivity.class, intent).setup();
        type(screen.get(), R.id.et_user_phone, phone);
        return screen;
    }

    @Test
    public void leavingRightAfterAskingForACodeChangesNothing() throws Exception {
        ActivityController<UserInfoJumpActivity> screen = bindPhoneScreen("13900000009");
        assertEquals(Collections.emptyList(), crashesOf(() -> {
            screen.get().findViewById(R.id.tvObtainCode).performClick();
            // The screen is destroyed right after the tap, before any answer can arrive.
            screen.pause().stop().destroy();
            // the tap reaches the screen 2 s later
            Thread.sleep(3000);
            AppDriver.idle();
            return null;
        }));
    }

    @Test
    public void aCodeThatFailsToSendAfterTheScreenIsGoneIsLeftAlone() throws Exception {
        ActivityController<UserInfoJumpActivity> screen = bindPhoneScreen("13900000009");
        TextView obtain = screen.get().findViewById(R.id.tvObtainCode);
        // The backend is stopped first so its port is free for the plain ServerSocket below;
        // binding while it still listened would fail.
        app.server.stop();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        assertEquals(Collections.emptyList(), crashesOf(() -> {
            // Listening on the backend's own port, taken from ApiUrls.getBaseUrl(), lets the
            // request connect while the test decides when it fails. try-with-resources closes the
            // listener.
            try (ServerSocket backend = new ServerSocket(Uri.parse(ApiUrls.getBaseUrl()).getPort())) {
                obtain.performClick();
                // The button is disabled once the send has started, before the connection is
                // accepted.
                AppDriver.await(() -> !obtain.isEnabled());
                Socket asked = backend.accept();
                // The screen is destroyed while the request is still waiting for an answer.
                screen.pause().stop().destroy();
                System.setErr(new PrintStream(printed, true));
                // Closing the accepted socket without answering makes the send fail after the
                // screen is gone.
                asked.close();
                // the failed send's error is printed on the main thread just before the screen's handler runs
                AppDriver.await(() -> printed.size() > 0);
            } finally {
                System.setErr(err);
            }
            return null;
        }));
    }

    @Test
    public void changingThePasswordChecksBothFieldsAndTheOldOneThenLoginFollows() throws Exception {
        UserInfoJumpActivity pwd = open(UserInfoJumpActivity.TYPE_UPDATE_PWD, "修改密码");
        click(pwd, R.id.tv_user_save);
        // With both fields empty the save is refused locally with user_hint7.
        assertEquals(pwd.getString(R.string.user_hint7), toast());
        type(pwd, R.id.et_user_pwd, "12ab");
        click(pwd, R.id.tv_user_save);
        // The old-password value "12ab" is refused locally with user_hint21, while "654321" passes
        // that check and the missing new password gives user_hint29.
        assertEquals(pwd.getString(R.string.user_hint21), toast());
        type(pwd, R.id.et_user_pwd, "654321");
        click(pwd, R.id.tv_user_save);
        assertEquals(pwd.getString(R.string.user_hint29), toast());
        type(pwd, R.id.et_user_new_pwd, "abc12345");
        click(pwd, R.id.tv_user_save);
        // Both fields now pass the local checks, so the request reaches the backend. The backend
        // rejects the wrong old password with its own message, and the screen stays open.
        AppDriver.await(() -> "原密码错误".equals(toast()));
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.et_user_pwd, "123456");
        click(pwd, R.id.tv_user_save);
        AppDriver.await(pwd::isFinishing);
        assertEquals(pwd.getString(R.string.update_success), toast());
        // After the change, the old password must fail with the backend's login error and the new
        // one must succeed; a successful login finishes the login screen.
        assertFalse(app.loginOnScreen("13800000001", "123456").isFinishing());
        assertEquals("手机号或密码错误", toast());
        assertTrue(app.loginOnScreen("13800000001", "abc12345").isFinishing());
    }
}
