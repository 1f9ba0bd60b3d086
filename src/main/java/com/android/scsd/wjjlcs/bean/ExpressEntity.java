/*
 * Server answer listing the express companies, each as an id with its display name.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class ExpressEntity {
	private ArrayList<ExpressBean> Data;

	public ArrayList<ExpressBean> getData() {
		return Data;
	}

	public static class ExpressBean {
		private int ExpressId;
		private String ExpressCompanyName;

		public int getExpressId() {
			return ExpressId;
		}

		public String getExpressCompanyName() {
			return ExpressCompanyName;
		}
	}
}
