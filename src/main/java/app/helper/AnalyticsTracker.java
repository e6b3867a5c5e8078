/*
 * Sends events and page views to MobclickAgent. Each overload builds a string map of attributes
 * and attaches it to the event id. Numbers are turned into text first, because the attribute map
 * holds only strings.
 */
package app.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计埋点，交给友盟统计。
 */
public class AnalyticsTracker {

    /**
     * Records the event id alone, with no attributes.
     */
    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** 分类筛选：筛选类型、名称和所属一级分类 */
    public static void trackEvent(Context context, String eventId, String type, String name,
                                  String firstCid, String firstCname) {
        // Null arguments are stored as null values and are not dropped.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("name", name);
        map.put("firstCid", firstCid);
        map.put("firstCname", firstCname);
        MobclickAgent.onEvent(context, eventId, map);
    }

    /** 首页分类按钮 */
    public static void trackIndexEvent(Context context, int position, String name) {
        Map<String, String> map = new HashMap<>();
        // The position is sent as text, for example 0 becomes "0".
        map.put("position", String.valueOf(position));
        map.put("name", name);
        // The event id is fixed here, so callers cannot choose it.
        MobclickAgent.onEvent(context, "index_category", map);
    }

    public static void trackProductEvent(Context context, String eventId, int position,
                                         String productId, String productName) {
        // The same shape as trackIndexEvent, but with the caller's event id plus productId and
        // productName.
        Map<String, String> map = new HashMap<>();
        map.put("position", String.valueOf(position));
        map.put("productId", productId);
        map.put("productName", productName);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void trackEventWithIndex(Context context, String eventId, int position) {
        Map<String, String> map = new HashMap<>();
        // Sends only the position attribute under the caller's event id.
        map.put("position", String.valueOf(position));
        MobclickAgent.onEvent(context, eventId, map);
    }

    /** 页面浏览 */
    public static void trackPage(String page) {
        // Only the start of the page is recorded here.
        MobclickAgent.onPageStart(page);
    }
}
