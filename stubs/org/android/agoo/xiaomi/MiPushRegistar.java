package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaomi push channel of Umeng (a host service not available here).
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        // Only logs; no channel registers.
        Log.v("MiPushRegistar", "register " + appId);
    }
}
