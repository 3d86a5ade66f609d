package su.velleria.vast.util;

import android.util.Log;

/**
 * The VAST player's log: every level goes to the platform log under the caller's tag.
 */
public class VASTLog {

    /**
     * Each level goes to the platform log unchanged; what shows is up to the platform's log level.
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
