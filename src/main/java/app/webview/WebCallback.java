/*
 * Receives progress, page-finished and title events from CommonWebView's clients.
 */
package app.webview;

/*
 * WebView 页面加载进度、加载完成和标题的回调
 */
public interface WebCallback {
    void onProgressChanged(int progress);
    public void onPageFinished();

    public void onTitleReceived(String title);

}
