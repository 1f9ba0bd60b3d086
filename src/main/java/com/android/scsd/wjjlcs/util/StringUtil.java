/*
 * Small static helpers: a null-or-zero-length test and a null default for strings, and the app's
 * versionCode from PackageManager. A string of spaces is not empty here.
 */
package com.android.scsd.wjjlcs.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null gives "". */
	public static String getDefaultString(String str) {
		return str == null ? "" : str;
	}

	/** The installed versionCode, 0 when it can't be read. */
	public static int getLocalVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
