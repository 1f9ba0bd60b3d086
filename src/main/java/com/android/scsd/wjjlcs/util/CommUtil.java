/*
 * Checks the saved login token; expireTime is compared with System.currentTimeMillis, so it is in
 * epoch milliseconds, and a time equal to now already counts as expired.
 */
package com.android.scsd.wjjlcs.util;

import com.android.scsd.wjjlcs.bean.BaseToken;
import com.android.scsd.wjjlcs.cookie.ShareCookie;

public class CommUtil {

	/** True only while the saved token is present, not empty and not past its end. */
	public static boolean isTokenUse() {
		BaseToken token = ShareCookie.getTokenInfo();
		return token != null && !StringUtil.isEmpty(token.getToken())
				&& token.getExpireTime() > System.currentTimeMillis();
	}
}
