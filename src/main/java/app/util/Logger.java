/*
 * Forwards each message to android.util.Log at the level the method names, under the given tag,
 * converting the message first.
 */
package app.util;

import android.util.Log;

/**
 * Log helper; the short names v/d/i are the same calls as verbose/debug/info.
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a string.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }
}
