/*
 * Tests the verify tab, the primary fragment of MainActivity, against the app's backend calls.
 * setUp logs in and starts MainActivity, and each test drives the tab's views directly: it types a
 * code, taps search and waits for the order panel. The first test also opens a ticket picture in
 * ImageViewActivity and verifies two tickets through VerifyResultPop. The scan test starts
 * ScanActivity and hands its result back to MainActivity by hand, as the system would on return.
 */
package com.bj.lexueying.merchant;

import static com.bj.lexueying.merchant.AppDriver.await;
import static com.bj.lexueying.merchant.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.model.main.overlay.VerifyResultPop;
import com.bj.lexueying.merchant.ui.model.main.view.ScanActivity;
import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyFragment;
import com.bj.lexueying.merchant.ui.utils.ImageViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The verify tab: a typed code is looked up and verified; a scanned link is looked up by its c=. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReusingBitmapFactory.class)
public class VerifyTabTest {
    private AppDriver app;
    private MainActivity main;
    private TabVerifyFragment tab;

    @ClassRule
    public static final TestRule windowsShown = AppDriver.windowsShown();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
        main = app.start(MainActivity.class);
        tab = (TabVerifyFragment) main.getPrimaryFragment();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * The order panel becomes visible only after a lookup has succeeded, so both the search path
     * and the scan path wait on it.
     */
    private void awaitOrder() throws Exception {
        await(() -> tab.ll_type_verify.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTypedCodeShowsItsOrderAndVerifyingTwoTicketsChangesTheCounts() throws Exception {
        // The tab's title is the current supplier's name from the logged-in account.
        assertEquals("示例亲子乐园", tab.tvTopTypeTile.getText().toString());
        tab.et_type_content.setText("10000001");
        click(tab.tv_type_search);
        awaitOrder();
        assertEquals("亲子乐园门票", tab.tv_verify_pname.getText().toString());
        // The counts come from the looked-up order: 5 in total, 1 already verified and 4 left.
        assertEquals("共5张，已核销1张，可核销4张", tab.tv_type_verify_content.getText().toString());
        // Settling first lets the picture list lay out its rows, so getChildAt(1) is not null.
        AppDriver.settle();
        SimpleDraweeView picture = tab.mRecyclerView.getChildAt(1).findViewById(R.id.item_Image_Ga_tv);
        await(() -> picture.getHierarchy().hasImage());
        // the second picture tapped: the viewer opens on it
        click(picture);
        ImageViewActivity viewer = (ImageViewActivity) app.startNext(main);
        SimpleDraweeView big = (SimpleDraweeView) ((ViewGroup) viewer.findViewById(R.id.viewPager)).getChildAt(0);
        await(() -> big.getHierarchy().hasImage());
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvCurrentNum)).getText().toString());
        // The backend prefixes every picture name with its base address and "/web/", hence the
        // endsWith check.
        String shown = viewer.getIntent().getStringArrayListExtra(ImageViewActivity.EXTRA_IMAGE_LIST).get(0);
        assertTrue(shown, shown.endsWith("/web/ticket.png"));

        // ivAdd raises the ticket count from 1 to 2.
        click(tab.ivAdd);
        assertEquals("2", tab.etTicketNum.getText().toString());
        click(tab.tv_type_verify);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof VerifyResultPop);
        VerifyResultPop result = (VerifyResultPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(result.isShowing());
        assertEquals(main.getString(R.string.tv_verify15) + "2张", result.tv_type_verify_num.getText().toString());
        // The two verified tickets move the counts from 1 verified and 4 left to 3 verified and 2
        // left.
        assertEquals("共5张，已核销3张，可核销2张", result.tv_type_verify_content.getText().toString());

        click(result.tv_verify_yes);
        assertFalse(result.isShowing());
        assertEquals("60", tab.et_type_content.getText().toString());
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() throws Exception {
        tab.et_type_content.setText("99999999");
        // Earlier toasts are cleared so the await below waits only for the toast from this search.
        ShadowToast.reset();
        click(tab.tv_type_search);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // For a code it does not know, the backend answers with its unknown-code message, and the
        // tab shows that message as is.
        assertEquals("券码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedLinkIsLookedUpByItsCParameter() throws Exception {
        // The tab asks for the camera before starting ScanActivity; granting it here lets the scan
        // screen start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tab.tv_type_scan);
        ScanActivity scan = (ScanActivity) app.startNext(main);
        // In this build the scanner view never reports a code itself, so the screen's callback is
        // called directly. The screen then finishes with the link as its result.
        scan.onScanQRCodeSuccess("https://m.shop.example/verify?c=10000003");
        assertTrue(scan.isFinishing());
        // back to the screen that asked for the scan, under its request code
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        awaitOrder();
        // Only the c= value of the link ends up in the code field and is looked up.
        assertEquals("10000003", tab.et_type_content.getText().toString());
        assertEquals("乐园年卡", tab.tv_verify_pname.getText().toString());
    }
}
