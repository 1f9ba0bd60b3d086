/*
 * Holds one product series: an int id, type and description strings, and its SimpleProductBean
 * list, behind plain getters and setters with no validation.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class SeriesProductBean {
	private int SeriesId;
	private String SeriesType;
	private String SeriesDescription;
	/**
	 * The getter and setter pass this list by reference, so callers share and can modify one list;
	 * it stays null until set.
	 */
	private ArrayList<SimpleProductBean> Products;
	public int getSeriesId() {
		return SeriesId;
	}
	public void setSeriesId(int seriesId) {
		SeriesId = seriesId;
	}
	public String getSeriesType() {
		return SeriesType;
	}
	public void setSeriesType(String seriesType) {
		SeriesType = seriesType;
	}
	public String getSeriesDescription() {
		return SeriesDescription;
	}
	public void setSeriesDescription(String seriesDescription) {
		SeriesDescription = seriesDescription;
	}
	public ArrayList<SimpleProductBean> getProducts() {
		return Products;
	}
	public void setProducts(ArrayList<SimpleProductBean> products) {
		Products = products;
	}
}
