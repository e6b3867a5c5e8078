/*
 * Callback a web page uses to ask that the page holding it be closed.
 */
package webview;

/**
 * 网页要求关闭所在页面时的回调。
 */
public interface WebBackListener {
    void closePage();
}
