package app.webview;

import android.webkit.WebViewClient;

/**
 * 页面内的链接留在当前 WebView 中打开的 WebViewClient。
 */
public class SafeWebViewClient extends WebViewClient {
}
