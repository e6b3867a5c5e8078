/*
 * Drives the presenter against the in-process backend with a view that only records two callbacks:
 * finishRefresh counts finished loads and onRefreshCategories sets a refill flag. setUp starts the
 * backend and logs in before the presenter is built, so its requests carry a session, and tearDown
 * stops the backend and resets process state. The test refreshes twice, first with a product id
 * and then with none, and waits for each load to finish before it reads the flag.
 */
package app.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bj.lexueying.merchant.AppDriver;
import com.bj.lexueying.merchant.bean.response.V2Products;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import contract.VerifyListView;

/**
 * Only a refresh without a chosen product marks the records tab's product popup for a refill.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyListPresenterTest {

    private AppDriver app;
    /**
     * A new view per test, so the load count starts at zero and the flag starts false.
     */
    private RecordingView view;
    private VerifyListPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
        view = new RecordingView();
        // A bare Robolectric activity is enough as the presenter's context.
        presenter = new VerifyListPresenter(Robolectric.setupActivity(Activity.class), view);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Waits on the number of finished loads rather than on a flag, so the second wait cannot be
     * met by the first load: after one refresh loads is 1, and awaitLoads(2) keeps idling until
     * the second refresh ends.
     */
    private void awaitLoads(int loads) throws Exception {
        AppDriver.await(() -> view.loads == loads);
    }

    @Test
    public void onlyARefreshWithoutAChosenProductRefillsTheProductPopup() throws Exception {
        presenter.setProductId("p1");
        presenter.refresh();
        awaitLoads(1);
        // Nothing clears the flag once it is set, so it has to be checked false before the
        // null-product refresh; in the other order this assertion would fail.
        assertFalse(view.categoriesRefreshed);

        presenter.setProductId(null);
        presenter.refresh();
        awaitLoads(2);
        assertTrue(view.categoriesRefreshed);
    }

    /** Keeps what the presenter hands to the records tab. */
    static class RecordingView implements VerifyListView {
        boolean categoriesRefreshed;
        int loads;

        @Override
        public void hideLoading() {
        }

        @Override
        public void showContent() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showFilterTabs(List<V2Products.Data.TabList> tabs) {
        }

        @Override
        public void onError(String code, String message) {
        }

        @Override
        public void onNoMore(boolean isRefresh) {
        }

        @Override
        public void finishLoad(boolean isRefresh) {
        }

        @Override
        public void updateVerifyCount(V2Products.VerifyCountBean verifyCountBean, boolean isFilter) {
        }

        @Override
        public void onRefreshCategories() {
            categoriesRefreshed = true;
        }

        @Override
        public void finishRefresh() {
            // Each call marks the end of one load, and awaitLoads compares against this count.
            loads++;
        }
    }
}
