/*
 * Base for tab-root screens that exits only on a second back press within 2000 ms of the first.
 * onBackPressed sends every press through exitOnDoubleBack, where the first press shows a toast
 * and records its time.
 */
package com.bj.lexueying.merchant.ui.base;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseTabFragmentActivity;

import app.helper.ToastUtils;

/**
 * 带底部标签的根 Activity
 *
 */
public abstract class RootTabActivity extends AppBaseTabFragmentActivity {
    /*** 按两次返回，退出 */
    private final int backExitIntervalMillis = 2000;
    private long lastBackPressTime = 0;

    /**
     * 按两次返回，退出
     */
    public final void exitOnDoubleBack() {
        // lastBackPressTime starts at 0, so the first press always exceeds the interval and only
        // shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > backExitIntervalMillis) {
            ToastUtils.showToast(this, R.string.again_do_back_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
