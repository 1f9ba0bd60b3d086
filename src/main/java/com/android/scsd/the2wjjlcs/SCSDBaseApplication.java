/*
 * Keeps the application context in a static field set in onCreate, for code that has no context of
 * its own; getAppContext returns null before that.
 */
package com.android.scsd.the2wjjlcs;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that have none of their own.
 */
public class SCSDBaseApplication extends Application {

	private static Context mAppContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mAppContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return mAppContext;
	}
}
