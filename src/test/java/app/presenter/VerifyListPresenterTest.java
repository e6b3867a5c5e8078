package app.presenter;

import static org.junit.Assert.assertEquals;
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
 * The presenter sends the chosen filters and page to the backend and hands the answer to its view:
 * the list, the summary, an empty next page ending the list; only a refresh without a chosen
 * product marks the product popup for a refill.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyListPresenterTest {

    private AppDriver app;
    private RecordingView view;
    private VerifyListPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
        view = new RecordingView();
        presenter = new VerifyListPresenter(Robolectric.setupActivity(Activity.class), view);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private void load(int loads) throws Exception {
        AppDriver.await(() -> view.loads == loads);
    }

    @Test
    public void theFilteredListItsSummaryAndAnEmptyNextPageReachTheView() throws Exception {
        presenter.setStartDate(null);
        presenter.setEndDate(null);
        presenter.setProductId("p1");
        presenter.refresh();
        load(1);
        int rows = presenter.getVerifyList().size();
        assertEquals(2, rows);
        for (V2Products.VerifyBean bean : presenter.getVerifyList()) {
            assertEquals("亲子乐园门票", bean.productName);
        }
        assertEquals(2, view.summary.verifiedNum);
        assertEquals(300f, view.summary.balanceAmount, 0.001f);
        assertFalse(view.noMore);
        assertFalse(view.categoriesRefreshed);

        presenter.loadMore();
        load(2);
        assertTrue(view.noMore);
        assertEquals(rows, presenter.getVerifyList().size());

        presenter.setProductId(null);
        presenter.refresh();
        load(3);
        assertTrue(view.categoriesRefreshed);
    }

    /** Keeps what the presenter hands to the records tab. */
    static class RecordingView implements VerifyListView {
        boolean noMore;
        boolean categoriesRefreshed;
        V2Products.VerifyCountBean summary;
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
