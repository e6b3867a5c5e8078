package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (a host service not available here): it keeps the page mode and
 * sends nothing.
 */
public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
