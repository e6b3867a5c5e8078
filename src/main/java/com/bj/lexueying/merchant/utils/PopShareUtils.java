/*
 * Declares a share entry point taking an activity, a view, a title, a description, media and
 * thumbnail URLs, and one of the six content kinds in ShareType.
 */
package com.bj.lexueying.merchant.utils;

import android.app.Activity;
import android.view.ViewGroup;

public class PopShareUtils {

    public static void share(final Activity context, ViewGroup view, final String title, final String des, final String mediaUrl,
                             final String thumUrl, final ShareType type) {
    }

    public enum ShareType {
        TEXT, IMAGE, WEB, MUSIC, VIDEO, EMOJI
    }

}
