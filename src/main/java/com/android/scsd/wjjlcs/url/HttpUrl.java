/*
 * Builds request addresses: the central one is a string resource, and getUrl puts the saved shop's
 * address before a path, or nothing when no shop is saved, which leaves the bare path.
 */
package com.android.scsd.wjjlcs.url;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseApplication;
import com.android.scsd.wjjlcs.bean.IpAddressEntity;
import com.android.scsd.wjjlcs.cookie.ShareCookie;

/**
 * The shop list comes from the central address in the settings; every other path is on the chosen
 * shop's own server.
 */
public class HttpUrl {

	public static String getIpAddressUrl() {
		return SCSDBaseApplication.getAppContext().getString(R.string.ip_address_url);
	}

	public static String getUrl(String path) {
		IpAddressEntity.IpAddressBean shop = ShareCookie.getIpAddress();
		return (shop == null ? "" : shop.getIpAddress()) + path;
	}
}
