/*
 * Shows the user agreement bundled in the app's assets. After the content view is set, it titles
 * the screen and loads useragreement.html into the WebView. It closes on the back arrow and tears
 * the WebView down in onDestroy before the superclass runs.
 */
package com.bj.lexueying.merchant.ui.model.set;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;

import app.helper.CommonUtils;

public class UserAgreementActivity extends AppBaseActivity {


    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.user_agreement));
        wv.loadUrl("file:///android_asset/useragreement.html");
    }

    @BindView(R.id.wv)
    public WebView wv;

    @Override
    public void onDestroy() {
        // Skips the cleanup when the bound field is null, which is the state unbind leaves it in.
        if (null != wv) {
            CommonUtils.destroyWebView(wv);
        }
        super.onDestroy();
    }
}
