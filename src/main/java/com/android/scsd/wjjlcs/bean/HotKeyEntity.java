/*
 * Server answer with the hot search keys, one string per HotKeyBean.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class HotKeyEntity {
	private ArrayList<HotKeyBean> Data;

	public ArrayList<HotKeyBean> getData() {
		return Data;
	}

	public static class HotKeyBean {
		private String HotKey;

		public String getHotKey() {
			return HotKey;
		}
	}
}
