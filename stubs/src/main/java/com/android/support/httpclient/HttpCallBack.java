/*
 * Stand-in for the HTTP library com.android.support.httpclient, which is served nowhere:
 * the callback of a request.
 */
package com.android.support.httpclient;

public interface HttpCallBack {

	/** On the caller's thread, before the request goes out. */
	void onHttpStarted();

	/** On the main thread, with the body parsed into the request's class. */
	void onHttpSuccess(Object obj);

	/** On the main thread; msg is the server's error message, or null. */
	void onHttpFailure(Exception error, String msg);
}
