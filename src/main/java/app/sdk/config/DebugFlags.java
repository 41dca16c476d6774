package app.sdk.config;

import android.app.Activity;
import android.content.Context;

/**
 * The debug settings that SdkController.readLaunchIntent keeps in the "ini" preferences: "debug"
 * (the intent's debug extra), "debugmode" and "server" (a test or stage server) and "HOST".
 * Debug is off until those preferences turn it on.
 */
public final class DebugFlags {
	public static Activity activity;

	public static String readPref(String key, String defValue) {
		if (activity == null)
			return defValue;
		String value = activity.getSharedPreferences("ini", Context.MODE_PRIVATE).getString(key, defValue);
		return value == null ? defValue : value;
	}

	public static boolean isDebug() {
		return "1".equals(readPref("debug", "0"));
	}

	public static boolean useHostOverride() {
		return "1".equals(readPref("debugmode", "0"));
	}

	/** 0 for the public server, 1 for "test", 2 for "stage". */
	public static int getServerIndex() {
		String server = readPref("server", "");
		if (server.equals("test"))
			return 1;
		if (server.equals("stage"))
			return 2;
		return 0;
	}
}
