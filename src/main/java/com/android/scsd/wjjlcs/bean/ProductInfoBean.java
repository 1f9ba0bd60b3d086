/*
 * Detail of one product: id, name, unit price, stock count, image and the spec groups. The fields
 * have getters only.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

/**
 * A product with its spec groups.
 */
public class ProductInfoBean {
	private int ProductId;
	private String ProductName;
	private float SalePrice;
	private int Stock;
	private String ProductImage;
	/**
	 * Each entry becomes one row of GoodsSizeAdapter.
	 */
	private ArrayList<Product1SkusBean> ProductSkus;

	public int getProductId() {
		return ProductId;
	}

	public String getProductName() {
		return ProductName;
	}

	public float getSalePrice() {
		return SalePrice;
	}

	public int getStock() {
		return Stock;
	}

	public String getProductImage() {
		return ProductImage;
	}

	public ArrayList<Product1SkusBean> getProductSkus() {
		return ProductSkus;
	}
}
