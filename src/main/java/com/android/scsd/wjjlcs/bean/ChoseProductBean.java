/*
 * Carries one product line of an order: SKU, count, spec text and unit price. It is Serializable
 * so it can travel in an Intent, as ActPay reads it. The order fields have getters only, while the
 * three payment fields have setters so they can be filled in after the product is chosen.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;

/**
 * A product chosen for an order, and the payment's seller, partner and key once it is paid online.
 */
public class ChoseProductBean implements Serializable {
	private boolean IsShoppingCart;
	private String SkuId;
	/**
	 * OrderListAdapter multiplies this count by SalePrice for the order total.
	 */
	private int ProductNum;
	private String ProductName;
	private String SkuValue;
	/**
	 * Unit price, shown after ￥ in order rows.
	 */
	private float SalePrice;
	private String DEFAULT_SELLER;
	private String DEFAULT_PARTNER;
	private String PRIVATE;

	public boolean isIsShoppingCart() {
		return IsShoppingCart;
	}

	public String getSkuId() {
		return SkuId;
	}

	public int getProductNum() {
		return ProductNum;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getSkuValue() {
		return SkuValue;
	}

	public float getSalePrice() {
		return SalePrice;
	}

	public String getDEFAULT_SELLER() {
		return DEFAULT_SELLER;
	}

	public void setDEFAULT_SELLER(String seller) {
		DEFAULT_SELLER = seller;
	}

	public String getDEFAULT_PARTNER() {
		return DEFAULT_PARTNER;
	}

	public void setDEFAULT_PARTNER(String partner) {
		DEFAULT_PARTNER = partner;
	}

	public String getPRIVATE() {
		return PRIVATE;
	}

	public void setPRIVATE(String key) {
		PRIVATE = key;
	}
}
