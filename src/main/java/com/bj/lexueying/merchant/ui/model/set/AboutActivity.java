/*
 * Shows the about screen. In onPostContentSet it fills the title and a version label made of "V"
 * followed by the name from DeviceUtils.getVersionName, and the back arrow finishes the activity.
 */
package com.bj.lexueying.merchant.ui.model.set;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;

import app.helper.DeviceUtils;

public class AboutActivity extends AppBaseActivity {

    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;

    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.about_owner));
        tvVersion.setText("V" + DeviceUtils.getVersionName(this));
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
