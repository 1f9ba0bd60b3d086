/*
 * Wraps one SeriesProductBean in a Data field with a plain getter and setter.
 */
package com.android.scsd.wjjlcs.bean;

public class SeriesProductModelEntity {
	private SeriesProductBean Data;

	public SeriesProductBean getData() {
		return Data;
	}

	public void setData(SeriesProductBean data) {
		Data = data;
	}

}
