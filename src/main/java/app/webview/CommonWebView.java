/*
 * Wraps an inflated layout holding a WebView and a progress bar, and drives that WebView as an
 * in-app browser with a JavaScript bridge. Nothing is configured until the first loadUrl with a
 * non-empty URL, which runs initWebView once to install PageClient and ChromeClient, set the
 * WebSettings, expose this object to page scripts and subscribe to the "user_login" bus event.
 * Pages call the JavascriptInterface methods to ask for login state, and the answer goes back by
 * evaluating getLoginStatus in the page. File-upload callbacks from ChromeClient are kept in
 * fields until the host Activity forwards its result through onActivityResult.
 */
package app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;

import com.bj.lexueying.merchant.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.SessionManager;
import app.util.Logger;
import webview.WebBackListener;

import com.google.gson.Gson;
import constants.ApiUrls;
import rx.functions.Action1;
import permission.PermissionUtils;
import bus.EventBus;
import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommonWebView implements WebLifecycle {
    private static final String TAG = "CommonWebView";
    private Activity activity;
    private WebView webView;
    private ChromeClient chromeClient;
    /**
     * Set by loadUrl before initWebView runs, because initWebView returns early while this is
     * empty, so setup is tied to the first real load.
     */
    private String url = null;
    /**
     * Set once in initWebView and never reset, so settings and the bus subscription are applied at
     * most once per instance.
     */
    public boolean initialized = false;
    private WebCallback webCallback = null;
    private WebBackListener backListener = null;
    public View rootView;
    /**
     * Pending upload callbacks; onActivityResult answers and then clears each one, so a callback
     * receives a value at most once.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Passed to startActivityForResult; onActivityResult ignores every other request code.
     */
    public static final int FILE_REQUEST_CODE = 1000;

    private Observable<String> loginEvent;
    private Observable<String> cellTypeEvent;
    private String postData;

    private RxPermissions permissions;//请求运行时权限
    private boolean reloadPending = false;
    /**
     * All pending messages and callbacks are removed in onDestroy.
     */
    public Handler handler = new Handler();

    private ProgressBar progressBar;

    /**
     * Last value the page sent to androidLoginStatus; it is echoed back as the second argument of
     * getLoginStatus, also by the login event observer, and starts at 0.
     */
    private int loginType = 0;

    private boolean sessionFlag;

    private boolean loggedOut = false;

    /**
     * The context is cast to Activity, so it must be one. The bar uses a maximum of 100 to match
     * the WebView's 0 to 100 progress scale, and stays hidden until a load starts.
     */
    public CommonWebView(Context context, boolean needTitleBar) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_web2, null);
        this.activity = (Activity) context;
        rootView = root;
        webView = root.findViewById(R.id.webview);
        progressBar = root.findViewById(R.id.pb);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns true when a history step was taken, so the caller can treat the back press as
     * consumed.
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // A second call, or a call before any URL is known, changes nothing.
        if (initialized || TextUtils.isEmpty(url)) {
            return;
        }

        initialized = true;
        chromeClient=new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUserAgentString("lexueyingappandroid");
        // Page scripts reach only the methods of this object marked with JavascriptInterface,
        // under this name.
        webView.addJavascriptInterface(this, "androidlxymerchantapp");
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        boolean isNetConnected = CommonUtils.isNetworkAvailable(webView.getContext());
        //两种情况下都不使用缓存
        if (isNetConnected) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Images stay blocked while a page loads; PageClient.onPageFinished unblocks them, so text
        // can show before images arrive.
        settings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }

        // Form data and the cache databases are cleared before the first page is loaded.
        clearWebData();
        registerLoginObserver();
    }

    public void clearWebData() {//清除表单数据和WebView缓存数据库
        webView.clearFormData();
        webView.getContext().deleteDatabase("webview.db");
        webView.getContext().deleteDatabase("webviewCache.db");
    }

    public void loadUrlWithoutPost(String url) {
        loadUrl(url, null);
    }

    /**
     * An empty or null URL is ignored. With non-null postData the page is requested by POST with
     * the string's bytes in the platform default charset; for example loadUrl(u, "a=1") posts the
     * body a=1, while loadUrl(u, null) does a plain GET. The progress bar shown here is hidden
     * again by ChromeClient at 100.
     */
    public void loadUrl(String url, String postData) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            this.postData = postData;
            if (!initialized) {
                initWebView();
            }
            progressBar.setVisibility(View.VISIBLE);
            Log.i(TAG, "loadUrl = " + url);
            if (postData != null) {
                webView.postUrl(url, postData.getBytes());
            } else {
                webView.loadUrl(url);
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setBackListener(WebBackListener backListener) {
        this.backListener = backListener;
    }

    public void setWebCallback(WebCallback webCallBack) {
        this.webCallback = webCallBack;
    }

    /**
     * The WebView is destroyed first, then queued handler work is dropped, and last the
     * "user_login" subscription is removed so no login event reaches the destroyed view.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            CommonUtils.destroyWebView(webView);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getInstance().unregister("user_login", loginEvent);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode) {
        // Returns true only for the back key when there is history, so the host handles every
        // other key and a back press on the first page.
        if (KeyEvent.KEYCODE_BACK == keyCode && webView.canGoBack()) {
            return goBackOrFail();
        } else {
            return false;
        }
    }

    public boolean goBackOrFail() {
        if (!webView.canGoBack()) {
            Logger.verbose(TAG, "没有上一页");
            return false;
        } else {
            webView.goBack();
            return true;
        }
    }

    @Override
    public void onReload() {
        if (webView != null) {
            webView.reload();
        }
    }


    /**
     * The constructor is private, so only the enclosing class creates this client.
     */
    public class PageClient extends WebViewClient {

        private PageClient() {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load; the page is never shown over that connection.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Image loading is unblocked here, undoing the block set in initWebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            if (webCallback != null) {
                webCallback.onPageFinished();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true stops the WebView from loading the URL by itself. With base B, a URL
         * starting with B + "detail.html?" or B + "details.html?" opens a separate detail screen;
         * any other URL, such as B + "index.html", is loaded here through loadUrl, which drops any
         * POST data. If building the prefix throws, false lets the WebView load the URL normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (url == null) {
                return false;
            }

            try {
                System.out.println("aaaaaaaaaaaaaaisLogin"+url);
                if (url.startsWith(ApiUrls.getBusinessBaseUrl() + "detail.html?") || url.startsWith(ApiUrls.getBusinessBaseUrl() + "details.html?")) {
                    System.out.println("aaaaaaaaaaaaaaisLogin1"+url);
                    ActivityLauncher.openWebDetail(activity, url, "", true);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            System.out.println("aaaaaaaaaaaaaaisLogin2"+url);
            loadUrl(url, null);
            return true;
        }
    }

    /**
     * The callback is stored before the picker opens, so onActivityResult can find it when the
     * result returns.
     */
    private void setUploadCallback(ValueCallback<Uri> uploadMsg) {
        uploadCallback = uploadMsg;
        openFilePicker();
    }

    private void setUploadCallbackArray(ValueCallback<Uri[]> uploadMsg) {
        uploadCallbackArray = uploadMsg;
        openFilePicker();
    }

    public ValueCallback<Uri[]> getUploadCallbackArray(){
        return uploadCallbackArray;
    }

    public ValueCallback<Uri> getUploadCallback(){
        return uploadCallback;
    }

    private void openFilePicker() {
        requestAndPickFile();
    }

    /**
     * RxPermissions is created on first use. Storage permission is asked first; if it is granted
     * an image chooser opens, and if it is denied onActivityResult is called with a cancel result,
     * so the page's callback gets null instead of waiting.
     */
    private void requestAndPickFile() {
        if (activity == null)
            return;
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            activity.startActivityForResult(Intent.createChooser(i, null),
                                    FILE_REQUEST_CODE);
                        } else {
                            onActivityResult(FILE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_REQUEST_CODE) {
            return;
        }
        // Result is null unless the pick succeeded with data, so a cancel hands the array callback
        // null rather than an empty array.
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadCallbackArray = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
    }


    /**
     * Alert, confirm and prompt keep the default WebView behaviour; the work here is progress,
     * title and file chooser handling.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (webCallback != null) {
                webCallback.onProgressChanged(newProgress);
            }

            // Progress runs from 0 to 100; at 100 the bar hides until the next loadUrl shows it
            // again.
            progressBar.setProgress(newProgress);

            if (newProgress == 100) {

                progressBar.setVisibility(View.GONE);

            }

            super.onProgressChanged(view, newProgress);

        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webCallback != null) {
                webCallback.onTitleReceived(title);
            }

        }

        /**
         * Has no Override; it sends a single-file callback into the same picker flow as
         * onShowFileChooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            CommonWebView.this.setUploadCallback(uploadMsg);
        }

        public void onFileChooserAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
            System.out.print("1" + acceptType);
        }


        /**
         * Returning true commits to calling filePathCallback, which onActivityResult always does,
         * with null on cancel or denial.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            CommonWebView.this.setUploadCallbackArray(filePathCallback);

            return true;
        }
    }

    /**
     * Called once from initWebView. On each "user_login" event, if a user is logged in and the
     * current page is under the business base URL, the page receives a JSON map with the token,
     * isLogin, the two permission flags when granted and supplierId, plus the stored loginType.
     */
    private void registerLoginObserver() {
        loginEvent = EventBus.getInstance().register("user_login");
        EventBus.getInstance().subscribe(loginEvent, new Action1<Object>() {
            @Override
            public void call(Object object) {
                System.out.println("aaaaaaaaaaaaaaisLogin1");
                loggedOut = false;
                if (SessionManager.getInstance(activity).isLoggedIn()
                        && webView.getUrl() != null && webView.getUrl().startsWith(ApiUrls.getBusinessBaseUrl())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", SessionManager.getInstance(activity).getUser().token);
                    map.put("isLogin", true);
                    if (PermissionUtils.hasPermission(activity, "reserManagement")) {
                        map.put("reserManagement", "1");
                    }
                    if (PermissionUtils.hasPermission(activity, "OrdersManagement")) {
                        map.put("OrdersManagement", "1");
                    }
                    map.put("supplierId", SessionManager.getInstance(activity).getSupplierId());
                    // The JSON is put inside single quotes in the script.
                    webView.loadUrl("javascript:getLoginStatus('" + new Gson().toJson(map) + "','" + loginType + "');");
                }
            }
        });
    }

    /**
     * cellIndex of -1 means nothing is pending; it is reset to -1 after the push, so each stored
     * pair reaches the page once. For example, after the page calls androidCellType(5, 2), this
     * evaluates getCellType('5','2').
     */
    public void notifyCellType() {
        if (EventBus.getInstance().cellIndex > -1) {
            System.out.println("aaaaaaaaaaaaaais3" + EventBus.getInstance().cellIndex + "----" + EventBus.getInstance().cellType);
            webView.loadUrl("javascript:getCellType('" + EventBus.getInstance().cellIndex + "','" + EventBus.getInstance().cellType + "');");
            EventBus.getInstance().cellIndex = -1;
        }
    }

    /**
     * Only stores the pair on the bus object; notifyCellType delivers it to the page later.
     */
    @JavascriptInterface
    public void androidCellType(int wapenter_Id, int type_Id) {
        System.out.println("aaaaaaaaaaaaaais" + wapenter_Id + "---" + type_Id);
        EventBus.getInstance().cellIndex = wapenter_Id;
        EventBus.getInstance().cellType = type_Id;
    }

    /**
     * Bridge calls arrive off the UI thread, so the work is posted to the WebView. Value 2 logs
     * the user out and opens the login screen. Any other value answers with the session when
     * logged in; when logged out, 1 opens the login screen with no answer, and other values answer
     * isLogin false with an empty token. For example, 0 while logged out sends a JSON object with
     * loginType 0, isLogin false and token "", plus '0'.
     */
    @JavascriptInterface
    public void androidLoginStatus(final int i) {
        System.out.println("aaaaaaaaaaaaaabbbccc" + i);
        webView.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("aaaaaaaaaaaaaabbb" + i);
                // Only pages of the app's own site are answered: a page reached by a link gets no session.
                if (webView.getUrl() == null || !webView.getUrl().startsWith(ApiUrls.getBusinessBaseUrl())) return;
                // Stored before branching, so later login events send the same type back.
                loginType = i;

                if (i == 2) {
                    SessionManager.getInstance(activity).clearUser();
                    loggedOut = true;
                    ActivityLauncher.openLogin(activity);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    boolean isLogined = SessionManager.getInstance(activity).isLoggedIn();
                    map.put("loginType", i);
                    if (isLogined) {
                        map.put("token", SessionManager.getInstance(activity).getUser().token);
                        map.put("isLogin", true);
                        if (PermissionUtils.hasPermission(activity, "reserManagement")) {
                            map.put("reserManagement", "1");
                        }
                        if (PermissionUtils.hasPermission(activity, "OrdersManagement")) {
                            map.put("OrdersManagement", "1");
                        }
                        map.put("supplierId", SessionManager.getInstance(activity).getSupplierId());
                        String js = "javascript:getLoginStatus('" + new Gson().toJson(map) + "','" + loginType + "');";
                        webView.loadUrl(js);
                    } else {
                        if (i == 1) {
                            ActivityLauncher.openLogin(activity);
                        } else {
                            map.put("isLogin", false);
                            map.put("token", "");
                            String js = "javascript:getLoginStatus('" + new Gson().toJson(map) + "','" + loginType + "');";
                            webView.loadUrl(js);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only writes a line to standard output.
     */
    @JavascriptInterface
    public void androidLoginS() {
        System.out.println("aaaaaaaaaaaaaabbbcccS");
    }
}
