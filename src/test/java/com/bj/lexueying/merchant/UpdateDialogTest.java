/*
 * Tests the app-update dialog under Robolectric. Each test shows a DialogUpdateVersionFragment,
 * either through UpdateUtils.showUpdateDialog or through newInstance(...).show, and then looks it
 * up by its tag. It then drives the dialog's back key and buttons. The forced type must survive
 * Back, and its left button must post one "app_back" event on the shared EventBus. The hide-tip
 * type must hide its tip and pass both buttons to the listener, and a dialog restored after the
 * activity is recreated must still close from its left button.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bus.EventBus;
import rx.Observable;
import rx.functions.Action1;
import update.UpdateUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own created,
     * started and resumed activity and an empty fragment manager.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The one-line update note that every dialog here is given.
     */
    private final ArrayList<String> content = new ArrayList<>(Collections.singletonList("修复已知问题"));

    /**
     * show() only schedules a fragment transaction, so executePendingTransactions must run first
     * or findFragmentByTag returns null and the cast call fails with a NullPointerException. The
     * tag is the one passed to show; UpdateUtils uses the version string, which is why the first
     * test looks up "2.0.0".
     */
    private Dialog shownDialog(String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogUpdateVersionFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void forcedUpdateStaysOnBackAndItsCancelPostsAppBack() {
        final List<Object> backs = new ArrayList<>();
        // EventBus.getInstance() is shared by all tests, so the same Observable is unregistered at
        // the end; a subscription left behind would still collect "app_back" events from later
        // code.
        Observable<String> appBack = EventBus.getInstance().register("app_back");
        EventBus.getInstance().subscribe(appBack, new Action1<Object>() {
            @Override
            public void call(Object o) {
                backs.add(o);
            }
        });

        UpdateUtils.showUpdateDialog(activity, new RxPermissions(activity), "2.0.0",
                DialogUpdateVersionFragment.TYPE_BLACK_LIST, content, "http://127.0.0.1/app.apk");
        Dialog dialog = shownDialog("2.0.0");
        // Both a down and an up event are sent because Android's Dialog only starts tracking Back
        // on key-down and calls onBackPressed on the matching key-up; a lone down event would
        // prove nothing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Work posted to the main looper by the key handling runs here, before the dialog's state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        TextView left = dialog.findViewById(R.id.tvDialogLeft);
        // For TYPE_BLACK_LIST the left button carries the update_black text instead of a
        // later-update label.
        assertEquals(activity.getString(R.string.update_black), left.getText().toString());
        left.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Exactly one event is expected, so a left button that both dismissed and posted twice
        // would fail here.
        assertEquals(1, backs.size());
        EventBus.getInstance().unregister("app_back", appBack);
    }

    @Test
    public void optionalUpdateButtonsReachTheListener() {
        final List<String> calls = new ArrayList<>();
        DialogUpdateVersionFragment.DialogActionListener listener = new DialogUpdateVersionFragment.DialogActionListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // TYPE_HIDE_TIP is checked by the GONE assertion on tvDialogTip just below.
        DialogUpdateVersionFragment.newInstance(DialogUpdateVersionFragment.TYPE_HIDE_TIP, "更新内容",
                content, "稍后更新", "立即更新", listener).show(activity.getFragmentManager(), "a");
        Dialog dialog = shownDialog("a");
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDialogTip).getVisibility());
        // The right button is confirm: it adds "confirm" first and dismisses this dialog.
        dialog.findViewById(R.id.tvDialogRight).performClick();
        assertFalse(dialog.isShowing());

        // A second dialog under another tag gives the left button a fresh, showing instance; the
        // first was already dismissed.
        DialogUpdateVersionFragment.newInstance(DialogUpdateVersionFragment.TYPE_HIDE_TIP, "更新内容",
                content, "稍后更新", "立即更新", listener).show(activity.getFragmentManager(), "b");
        shownDialog("b").findViewById(R.id.tvDialogLeft).performClick();
        // The order proves the mapping: right means onConfirm and left means onCancel.
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void anUpdateDialogRestoredAfterRotationClosesOnItsLeftButton() {
        // This test keeps its own controller because recreate() is only available on an
        // ActivityController.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        UpdateUtils.showUpdateDialog(screen.get(), new RxPermissions(screen.get()), "2.0.0",
                DialogUpdateVersionFragment.TYPE_HIDE_TIP, content, "http://127.0.0.1/app.apk");
        // The transaction is committed before recreate so the fragment is in the saved state;
        // otherwise nothing would be restored under "2.0.0".
        screen.get().getFragmentManager().executePendingTransactions();
        // recreate() destroys the activity and builds a new one from its saved state. The fragment
        // manager brings the DialogFragment back under the same tag, and getDialog() then returns
        // the dialog built for the restored fragment, not the first one.
        Activity rotated = screen.recreate().get();
        rotated.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) rotated.getFragmentManager().findFragmentByTag("2.0.0")).getDialog();
        dialog.findViewById(R.id.tvDialogLeft).performClick();
        assertFalse(dialog.isShowing());
    }
}
