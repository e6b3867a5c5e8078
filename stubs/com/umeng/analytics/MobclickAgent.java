package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng analytics (a host service not available here): it logs events and pages and
 * sends nothing.
 */
public class MobclickAgent {

    public enum PageMode { AUTO }

    /**
     * Ignored here; the real SDK sets its page collection mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.v("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.v("MobclickAgent", "event " + eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        Log.v("MobclickAgent", "page " + page);
    }
}
