/*
 * One goods-list product with its id, name, image URL and unit price; MarketGoodsGridAdapter reads
 * these to draw a row.
 */
package com.android.scsd.wjjlcs.bean;

/**
 * A product of the goods lists.
 */
public class RecomProBean {
	private int ProductId;
	private String ProductName;
	private String ImageUrl;
	private float SalePrice;

	public int getProductId() {
		return ProductId;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public float getSalePrice() {
		return SalePrice;
	}
}
