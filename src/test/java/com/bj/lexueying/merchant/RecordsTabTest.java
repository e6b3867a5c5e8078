package com.bj.lexueying.merchant;

import static com.bj.lexueying.merchant.AppDriver.await;
import static com.bj.lexueying.merchant.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records tab: the list with its summary, the end of the list, the filters and their reset. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTabTest {
    private AppDriver app;
    private MainActivity main;
    private TabVerifyListFragment list;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login("13800000001", "123456");
        main = app.start(MainActivity.class);
        await(() -> main.btn_main_type.getVisibility() == View.VISIBLE);
        click(main.btn_main_type);
        list = (TabVerifyListFragment) main.getPrimaryFragment();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** Waits for a list of rows rows and checks the summary bar's count. */
    private void awaitRows(final int rows, String verified) throws Exception {
        await(() -> list.presenter.getVerifyList().size() == rows
                && list.tv_verify_total.getText().toString().equals(main.getString(R.string.user_hint24, verified)));
    }

    @Test
    public void recordsAreListedSummarizedFilteredAndReset() throws Exception {
        awaitRows(0, "0");
        assertEquals(View.VISIBLE, list.ll_verify_total.getVisibility());

        list.onDateSelected("05/01-05/31", "2019-05-01", "2019-05-31");
        awaitRows(2, "2");
        assertEquals(main.getString(R.string.user_hint25, "300.00"), list.tv_verify_price2.getText().toString());
        list.xrvTypeList.scrollToPosition(list.xrvTypeList.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        list.xrvTypeList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppDriver.settle();
        assertNotNull(AppDriver.findText(list.xrvTypeList, "没有更多了"));

        list.onCategorySelected("product", "p1", "1", "t2", "亲子乐园门票", 1);
        awaitRows(1, "1");
        assertEquals("O190002", list.presenter.getVerifyList().get(0).orderId);
        list.onCategorySelected("product", "-1", "-1", "-1", "选择产品", 1);
        awaitRows(2, "2");

        list.onItemClick2(2);
        ((TextView) list.ll_type_code.findViewById(R.id.et_type_content)).setText("10000001");
        click(list.ll_type_code.findViewById(R.id.tv_type_search));
        awaitRows(1, "1");
        assertEquals("O190001", list.presenter.getVerifyList().get(0).orderId);

        click(list.getView().findViewById(R.id.ll_verify_regain));
        awaitRows(0, "0");
    }
}
