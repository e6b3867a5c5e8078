/*
 * Groups static helpers with no shared state. They cover URL encoding, checking input with regular
 * expressions, formatting amounts, parsing numbers with a default of 0, checking the network,
 * screen width and tearing down a WebView.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;


/**
 * Small text, number and device helpers used across the app.
 */
public class CommonUtils {

    public static String encode(String text) {
        try {
            // URLEncoder encodes a space as "+" rather than "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so in practice the text is never returned unencoded.
            return text;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, the result is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** null 显示为空串 */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** 11 位手机号 */
    public static boolean isPhoneNumber(String text) {
        // This means a 1 followed by exactly 10 digits. Spaces, dashes or a country prefix make it
        // fail.
        return text != null && text.matches("^1\\d{10}$");
    }

    /** 邮箱账号 */
    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 6 到 20 位字母或数字 */
    public static boolean isValidPassword(String text) {
        // Letters and digits only, 6 to 20 characters. A 5-character input or any symbol makes it
        // fail.
        return text != null && text.matches("^[A-Za-z0-9]{6,20}$");
    }

    /** 核销码只含字母和数字（扫到的链接不算） */
    public static boolean isValidCode(String text) {
        // A null or empty code gives false. A scanned URL fails because of characters such as ':'
        // and '/'.
        return !TextUtils.isEmpty(text) && text.matches("^[A-Za-z0-9]+$");
    }

    /** 金额保留两位小数 */
    public static String formatAmount(float amount) {
        // The fixed locale keeps '.' as the decimal separator on any device. For example 5f gives
        // "5.00".
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    /** 毫秒数的字符串，不是数字为 0 */
    public static long parseTime(String time) {
        try {
            // A null, empty or non-numeric string throws NumberFormatException, and the method
            // returns 0 in that case.
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 推送跳转类型，不是数字为 0 */
    public static int parseType(String type) {
        try {
            // A null or non-numeric type gives 0. openDetailByType does nothing for 0.
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        // The width is in pixels, from the current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 从父布局移除并销毁 WebView */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is taken out of its parent first, so the layout no longer holds a WebView that
        // has been destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        // destroy comes last. After it the WebView must not be used.
        webView.destroy();
    }
}
