/*
 * Shows short toasts through the application context, so callers need no Activity; a resource id
 * is resolved to its text first.
 */
package com.android.scsd.wjjlcs.util;

import android.widget.Toast;

import com.android.scsd.the2wjjlcs.SCSDBaseApplication;

public class ToastUtil {

	public static void showMessage(int resId) {
		showMessage(SCSDBaseApplication.getAppContext().getString(resId));
	}

	public static void showMessage(String msg) {
		Toast.makeText(SCSDBaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
