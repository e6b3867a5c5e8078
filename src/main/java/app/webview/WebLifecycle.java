/*
 * Lets a host screen forward its lifecycle, activity results and back key presses to a web view
 * wrapper.
 */
package app.webview;

import android.content.Intent;

/*
 * WebView 所在页面的生命周期转发接口
 */
public  interface WebLifecycle {
    public void onPause();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns true when the back press was consumed.
     */
    public boolean onKeyBack(int keyCode);

    public void onReload();

    public void onResume();

    public void onDestroy();
}
