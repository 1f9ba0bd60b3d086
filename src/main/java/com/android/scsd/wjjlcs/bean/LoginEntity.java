/*
 * Wraps LoginBean, which holds the sign-in answer's numeric user id.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;

public class LoginEntity {

	public static class LoginBean implements Serializable {
		private int UserId;

		public int getUserId() {
			return UserId;
		}
	}
}
