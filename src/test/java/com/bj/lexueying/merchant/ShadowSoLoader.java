/*
 * Shadows SoLoader's setup and library loading with calls that touch nothing.
 */
package com.bj.lexueying.merchant;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric leaves the native-library folder null, so Fresco's SoLoader is a no-op in tests.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }

    /**
     * Reports every library as loaded without loading any, so callers go on as if the native code
     * were present.
     */
    @Implementation
    public static boolean loadLibrary(String shortName) {
        return true;
    }
}
