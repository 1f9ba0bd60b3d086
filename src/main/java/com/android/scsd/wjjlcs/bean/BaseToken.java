/*
 * Fields have getters only, so a token can't be changed once built. It can be stored or passed as
 * a whole Serializable object.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;

/**
 * The sign-in token and the time (ms) at which it stops being valid; new BaseToken() is empty.
 */
public class BaseToken implements Serializable {
	private String Token;
	/**
	 * Stays 0 in a token made with the empty constructor.
	 */
	private long ExpireTime;

	public BaseToken() {
	}

	public BaseToken(String token, long expireTime) {
		Token = token;
		ExpireTime = expireTime;
	}

	public String getToken() {
		return Token;
	}

	public long getExpireTime() {
		return ExpireTime;
	}
}
