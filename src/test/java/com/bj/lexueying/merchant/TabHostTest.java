package com.bj.lexueying.merchant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.merchant.ui.base.RootTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    public static class FirstTab extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getContext());
        }
    }

    public static class SecondTab extends FirstTab {
    }

    /** 只有两个标签的宿主，内容区就是 android.R.id.content */
    public static class TwoTabActivity extends RootTabActivity {
        @Override
        public int getLayoutId() {
            return R.layout.item_update_version;
        }

        @Override
        public int getContainerId() {
            return android.R.id.content;
        }

        @Override
        public int getDefaultTabId() {
            return 1;
        }

        @Override
        public Class<? extends Fragment> getFragmentClass(int id) {
            return id == 1 ? FirstTab.class : SecondTab.class;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }
    }

    @Test
    public void switchTabShowsTheChosenTabAndHidesThePreviousOne() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        Fragment first = activity.getPrimaryFragment();
        assertTrue(first instanceof FirstTab);

        activity.switchTab(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment second = activity.getPrimaryFragment();
        assertTrue(second instanceof SecondTab);
        assertTrue(first.isHidden());
        assertTrue(second.isAdded() && !second.isHidden());

        activity.switchTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(first, activity.getPrimaryFragment());
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
    }
}
