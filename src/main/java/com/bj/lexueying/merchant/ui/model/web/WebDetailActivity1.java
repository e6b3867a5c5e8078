/*
 * Same web-page host as WebDetailActivity, except that each title the page reports replaces the
 * title bar text, trimmed. The intent supplies the URL, the initial title and whether the bar
 * shows; initListeners reads them before building and loading the web view. Back presses are
 * offered to the web view before the activity closes, and lifecycle calls and activity results are
 * forwarded to it.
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

public class WebDetailActivity1 extends AppBaseSlideFragmentActivity implements WebBackListener {
    /**
     * Keys have the same strings as in WebDetailActivity, so the same intent extras work for
     * either.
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
        // An absent show_bar extra hides the title bar, even though page titles are still written
        // into it.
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
                WebDetailActivity1.this.finish();
            }
        });
        titleView = findViewById(R.id.tvCommonTitle);
        // The intent title shows until the page reports one; null or empty gives blank text.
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
        // Called before the web view is built because it fills url, which the load at the end
        // needs.
        initTitleBar();
        webContainer = findViewById(R.id.web);
        webManager = new CommonWebView(this, false);
        webManager.setBackListener(this);
        webManager.setWebCallback(new WebCallback() {
            @Override
            public void onTitleReceived(String title) {
                // Overwrites the intent title each time the page sends one; trim drops leading and
                // trailing spaces, so " Home " shows as "Home".
                titleView.setText(title.trim());
            }

            @Override
            public void onPageFinished() {
                if (isFinishing()) {
                }
            }

            @Override
            public void onProgressChanged(int progress) {
            }

        });
        webContainer.addView(webManager.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Nothing is loaded when the url extra is absent or empty.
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
        // Only closes when onKeyBack returns false, meaning the web view did not use the press;
        // without webManager the press is ignored.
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
