/*
 * Stand-in for the HTTP library com.android.support.httpclient, which is served nowhere:
 * a request's parameters, a query string on GET and a JSON body on an application/json POST.
 */
package com.android.support.httpclient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

	private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		mParams.put(key, value);
	}

	public void put(String key, int value) {
		mParams.put(key, value);
	}

	public void put(String key, boolean value) {
		mParams.put(key, value);
	}

	String toQuery() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : mParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	String toJson() {
		return new Gson().toJson(mParams);
	}
}
