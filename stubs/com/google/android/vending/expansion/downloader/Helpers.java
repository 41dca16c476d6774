/*
 * Stand-in for Google's expansion-file downloader library class of the same name, which is not
 * published on Maven Central. It holds only the one method the app calls, with the library's
 * naming rule for expansion files: "main|patch.<version>.<package>.obb".
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public class Helpers {

	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}
}
