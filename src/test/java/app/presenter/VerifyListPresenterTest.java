package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.server.MerchantServer;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.helper.SessionManager;
import constants.ApiUrls;
import contract.VerifyListView;

/**
 * The records tab's presenter against the backend replacement: the chosen filters and the page go
 * out with the request, and the view gets the rows, the summary and the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyListPresenterTest {

    private MerchantServer server;
    private RecordingView view;
    private VerifyListPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new MerchantServer(Uri.parse(ApiUrls.getBaseUrl()).getPort(), ApiUrls.getAppSecret());
        server.start();
        final UserBean[] user = new UserBean[1];
        ApiService.login("v1", "13800000001", "123456", "device-1").subscribe(new BaseHttpResultSubscriber<V1Login2>() {
            @Override
            public void onNext(V1Login2 login) {
                user[0] = login.data;
            }
        });
        await(user);
        user[0].currentSupplier = user[0].suppliers.list.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance(activity).setUser(user[0]);
        view = new RecordingView();
        presenter = new VerifyListPresenter(activity, view);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The session is a process-wide singleton bound to this test's application: drop it, so
        // later tests start from their own.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void chosenFiltersAndNextPageComeBackAsRowsSummaryAndTheEnd() {
        presenter.setStartDate("2019-05-01");
        presenter.setEndDate("2019-05-31");
        presenter.setProductId("p1");
        presenter.setTicketId("t2");
        presenter.setSourceType("1");
        presenter.refresh();
        awaitLoad(1);

        List<V2Products.VerifyBean> rows = presenter.getVerifyList();
        assertEquals(1, rows.size());
        assertEquals("O190002", rows.get(0).orderId);
        assertEquals("两大一小套票", rows.get(0).ticketName);
        assertEquals(220f, rows.get(0).balancePrice, 0.001f);
        assertEquals(1, view.summary.verifiedNum);
        assertEquals(220f, view.summary.balanceAmount, 0.001f);
        assertEquals(3, view.tabs.size());
        assertEquals("content", view.state);
        assertEquals(1, presenter.getTotal());
        assertFalse(view.noMore);
        // A product is chosen: the product popup is not marked for a refill.
        assertFalse(view.categoriesRefreshed);

        // The next page is past the only record: nothing is added and the list ends.
        presenter.loadMore();
        awaitLoad(2);
        assertEquals(1, rows.size());
        assertTrue(view.noMore);
    }

    @Test
    public void todayWithoutRecordsShowsTheEmptyStateAndAnUnfilteredSummary() {
        presenter.refresh();
        awaitLoad(1);

        assertTrue(presenter.getVerifyList().isEmpty());
        assertEquals("empty", view.state);
        assertEquals(0, view.summary.verifiedNum);
        assertTrue(view.categoriesRefreshed);
        assertEquals("date", view.tabs.get(0).slug);
    }

    private void awaitLoad(int loads) {
        long end = System.currentTimeMillis() + 10000;
        while (view.loads < loads && System.currentTimeMillis() < end) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(loads, view.loads);
    }

    private static void await(Object[] answer) {
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer[0] != null);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps what the presenter hands to the records tab. */
    static class RecordingView implements VerifyListView {
        String state;
        List<V2Products.Data.TabList> tabs = new ArrayList<>();
        V2Products.VerifyCountBean summary;
        boolean noMore;
        boolean categoriesRefreshed;
        int loads;

        @Override
        public void hideLoading() {
        }

        @Override
        public void showContent() {
            state = "content";
        }

        @Override
        public void showEmpty() {
            state = "empty";
        }

        @Override
        public void showFilterTabs(List<V2Products.Data.TabList> tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onError(String code, String message) {
            state = "error " + code + " " + message;
        }

        @Override
        public void onNoMore(boolean isRefresh) {
            noMore = true;
        }

        @Override
        public void finishLoad(boolean isRefresh) {
        }

        @Override
        public void updateVerifyCount(V2Products.VerifyCountBean verifyCountBean, boolean isFilter) {
            summary = verifyCountBean;
        }

        @Override
        public void onRefreshCategories() {
            categoriesRefreshed = true;
        }

        @Override
        public void finishRefresh() {
            loads++;
        }
    }
}
