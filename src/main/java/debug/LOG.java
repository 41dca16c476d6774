/*
 * Thin wrappers over android.util.Log, one per level. StackTrace logs a throwable's full trace at
 * error level under the fixed tag "StackTrace".
 */
package debug;

import android.util.Log;

/**
 * The app's log calls, handed to android.util.Log.
 */
public final class LOG {
	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void I(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void E(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void StackTrace(Throwable e) {
		Log.e("StackTrace", Log.getStackTraceString(e));
	}
}
