package com.bj.lexueying.merchant.ui.model.user;

import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;

/**
 * 类名称：MyFeedbackActivity
 * 类描述：我的反馈界面
 */
public class MyFeedbackActivity extends AppBaseSlideFragmentActivity {

    /**
     * 0 is never a valid Android resource id, so this supplies no slide layout.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
