/*
 * Hosts a CommonWebView inside the bound container and loads the business index page. initData
 * sets the title, hides the back view, creates the web view and adds it full size, subscribes to
 * "event_comment" and then loads the page. An event with code 10014 reloads the same URL. Pause,
 * resume, activity results and destroy are forwarded to the web view when it exists, and onDestroy
 * also unregisters the bus subscription.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;

import app.webview.CommonWebView;

import rx.functions.Action1;

import constants.ApiUrls;

import base.BaseFragment;

import rx.Observable;

import bus.EventBus;
import bus.Event;

public class TabWebMakeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.ivCommonTitleBack)
    public RelativeLayout ivCommonTitleBack;
    @BindView(R.id.web)
    public RelativeLayout web;

    private CommonWebView webView;
    private Observable<String> commentEvent;

    /**
     * Only events with code 10014 act. Other codes and non-Event payloads are ignored.
     */
    private void subscribeCommentEvent() {
        commentEvent = EventBus.getInstance().register("event_comment");
        EventBus.getInstance().subscribe(commentEvent, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o != null && o instanceof Event) {
                    switch (((Event) o).getCode()) {
                        // reload the page for the changed supplier
                        case 10014:
                            // webView is created in initData before this subscription exists, so
                            // it is set whenever this runs.
                            webView.loadUrlWithoutPost(ApiUrls.getBusinessBaseUrl() + "index.html");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    public void initData() {
        tvCommonTitle.setText(getString(R.string.main_reser));
        ivCommonTitleBack.setVisibility(View.GONE);
        webView = new CommonWebView(getActivity(), false);
        // Adds the web view's rootView to the bound container, filling it in both dimensions.
        web.addView(webView.rootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        subscribeCommentEvent();
        // Builds the URL from the business base URL plus "index.html", the same URL the 10014
        // reload uses.
        webView.loadUrlWithoutPost(ApiUrls.getBusinessBaseUrl() + "index.html");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // webView is null if initData never ran, hence the checks here and in onPause and
        // onResume.
        if (webView != null) {
            webView.onDestroy();
        }
        // The unregister runs whether or not the web view was created.
        EventBus.getInstance().unregister("event_comment", commentEvent);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            // A cellIndex above -1 makes notifyCellType run before the web view resumes.
            // Otherwise it is skipped.
            if (EventBus.getInstance().cellIndex > -1) {
                webView.notifyCellType();
            }
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the web view receives the same three
        // values.
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the fragment's web view, which stays null until initData has run.
     */
    public static CommonWebView getWebView(TabWebMakeFragment fragment) {
        return fragment.webView;
    }

}
