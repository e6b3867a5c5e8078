package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Huawei push channel of Umeng (a host service not available here).
 */
public class HuaWeiRegister {

    public static void register(Context context) {
        // Only logs; no channel registers.
        Log.v("HuaWeiRegister", "register");
    }
}
