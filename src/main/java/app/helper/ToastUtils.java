/*
 * Shows short toasts through the application context, so no toast holds on to the Context passed
 * in. A null or empty message shows nothing.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bj.lexueying.merchant.AppApplication;

/**
 * Short toasts; without a Context the application's is used.
 */
public class ToastUtils {

    public static void show(String msg) {
        showToast(AppApplication.getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        // A resource whose string is empty likewise shows nothing.
        showToast(context, context.getString(resId));
    }
}
