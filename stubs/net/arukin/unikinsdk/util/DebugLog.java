package net.arukin.unikinsdk.util;

import android.util.Log;

/**
 * Stand-in for the SDK's debug logger (outside code that can't be had): writes to android.util.Log
 * while enabled; errors are always written.
 */
public final class DebugLog {
    private static final String TAG = "UKSDK";

    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
