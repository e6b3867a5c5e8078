/*
 * Hosts a CommonWebView that loads the URL given in the launching intent, with an optional title
 * bar whose text comes only from the intent. initListeners reads the extras, then builds the web
 * view and loads the page, so the URL is read before it is needed. Back presses go to the web view
 * before closing, and pause, resume, destroy and activity results are forwarded to it.
 */
package com.bj.lexueying.merchant.ui.model.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;

import app.webview.CommonWebView;
import webview.WebBackListener;
import app.webview.WebCallback;

public class WebDetailActivity extends AppBaseSlideFragmentActivity implements WebBackListener {
    /**
     * Intent extra keys read by initTitleBar; callers must use these names when starting the
     * activity.
     */
    public static final String EXTRA_TITLE  = "title";
    public static final String EXTRA_URL        = "url";
    public static final String EXTRA_SHOW_BAR = "show_bar";

    private String           title;
    private String           url;
    private boolean          showBar   = false;
    private TextView         titleView;
    private RelativeLayout   webContainer;
    private CommonWebView webManager;

    private void initTitleBar() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        // A missing show_bar extra defaults to false, which hides the whole title bar.
        showBar = getIntent().getBooleanExtra(EXTRA_SHOW_BAR, false);
        RelativeLayout topTitleRll = findViewById(R.id.rlTopCommonTitle);
        if (showBar) {
            topTitleRll.setVisibility(View.VISIBLE);
        } else {
            topTitleRll.setVisibility(View.GONE);
        }
        RelativeLayout btnBack = findViewById(R.id.ivCommonTitleBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebDetailActivity.this.finish();
            }
        });
        titleView = findViewById(R.id.tvCommonTitle);
        // A null or empty title leaves the text empty rather than showing any layout default.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }else{
            titleView.setText("");
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        // Must run first: it sets url, which the load below depends on.
        initTitleBar();
        webContainer = findViewById(R.id.web);
        webManager = new CommonWebView(this, false);
        // closePage is the WebBackListener callback, and it finishes this activity.
        webManager.setBackListener(this);
        webManager.setWebCallback(new WebCallback() {
            @Override
            public void onPageFinished() {
                if (isFinishing()) {
                }
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onTitleReceived(String title) {
            }
        });
        webContainer.addView(webManager.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // With no url extra the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webManager.loadUrlWithoutPost(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // onKeyBack returning true means the web view consumed the back press; only false closes
        // the page, and with no webManager the press does nothing.
        if (webManager != null && !webManager.onKeyBack(KeyEvent.KEYCODE_BACK)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (webManager != null) {
            webManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (webManager != null) {
            webManager.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webManager != null) {
            webManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webManager != null) {
            webManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
