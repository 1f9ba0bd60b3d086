/*
 * Static shortcuts for the application context and for a context's external cache folder;
 * getExternalCacheDir may return null when shared storage is unavailable.
 */
package com.android.scsd.wjjlcs.util;

import android.content.Context;

import com.android.scsd.the2wjjlcs.SCSDBaseApplication;

import java.io.File;

public class ApplicationUtil {

	/** The application's context, the one SCSDBaseApplication keeps. */
	public static Context getApplicationContext() {
		return SCSDBaseApplication.getAppContext();
	}

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
