package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK (analytics and push host service, not available here): it
 * only logs; nothing is sent anywhere.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.v("UMConfigure", "preInit " + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.v("UMConfigure", "init " + deviceType);
    }
}
