/*
 * Shows the feedback screen by supplying activity_my_feedback as its layout and inherits
 * everything else from AppBaseSlideFragmentActivity.
 */
package com.bj.lexueying.merchant.ui.model.user;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;

/**
 * 类名称：MyFeedbackActivity
 * 类描述：我的反馈界面
 */
public class MyFeedbackActivity extends AppBaseSlideFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }
}
