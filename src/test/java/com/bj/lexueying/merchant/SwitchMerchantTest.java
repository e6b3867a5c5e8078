/*
 * Walks the merchant switch from MainActivity. The user tab's merchant row opens
 * UserInfoJumpActivity, whose list is searched through an editor action and picked by clicking a
 * row. The pick must finish that activity and store the new supplier id in SessionManager. Once
 * pending work has run, both the user tab and the verify tab captured before the switch must show
 * the new name.
 */
package com.bj.lexueying.merchant;

import static com.bj.lexueying.merchant.AppDriver.await;
import static com.bj.lexueying.merchant.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bj.lexueying.merchant.ui.model.main.TabUserFragment;
import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyFragment;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.SessionManager;

/** Switching merchant: the list, a search, a pick, and the tabs showing the new merchant. */
@RunWith(RobolectricTestRunner.class)
public class SwitchMerchantTest {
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

    @Test
    public void aSearchedMerchantPickedIsShownByTheTabs() throws Exception {
        MainActivity main = app.start(MainActivity.class);
        // Waits until the user button has a click listener; a click before that would find none.
        await(() -> main.btn_main_user.hasOnClickListeners());
        // The verify tab is kept while it is still primary, so its title can be checked after the
        // switch.
        TabVerifyFragment verify = (TabVerifyFragment) main.getPrimaryFragment();
        click(main.btn_main_user);
        TabUserFragment user = (TabUserFragment) main.getPrimaryFragment();

        click(user.getView().findViewById(R.id.rl_user_merchant));
        UserInfoJumpActivity change = (UserInfoJumpActivity) app.startNext(main);
        View screen = change.getWindow().getDecorView();
        // The merchant list loads asynchronously, so each poll settles until the first merchant
        // appears.
        await(() -> {
            AppDriver.settle();
            return AppDriver.findText(screen, "示例科技馆") != null;
        });

        EditText search = change.findViewById(R.id.et_user_search);
        search.setText("温泉");
        // The search runs from the keyboard's search action, so onEditorAction is called with
        // IME_ACTION_SEARCH.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filtered list must both drop the other merchant and show the match.
        await(() -> {
            AppDriver.settle();
            return AppDriver.findText(screen, "示例科技馆") == null && AppDriver.findText(screen, "示例温泉酒店") != null;
        });
        // The name's parent row carries the click.
        click((View) AppDriver.findText(screen, "示例温泉酒店").getParent());
        assertTrue(change.isFinishing());
        // Picking 示例温泉酒店 must store supplier id "s2".
        assertEquals("s2", SessionManager.getInstance(change).getSupplierId());

        // Pending main-thread work is run before the tab titles are read.
        AppDriver.idle();
        assertEquals("示例温泉酒店", user.tvUserName.getText().toString());
        assertEquals("示例温泉酒店", verify.tvTopTypeTile.getText().toString());
    }
}
