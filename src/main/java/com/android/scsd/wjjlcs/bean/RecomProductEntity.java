/*
 * Server answer whose Data is the product list shown in goods lists and search results.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class RecomProductEntity {
	private ArrayList<RecomProBean> Data;

	public ArrayList<RecomProBean> getData() {
		return Data;
	}
}
