/*
 * Server answer whose Data is a single ProductInfoBean rather than a list.
 */
package com.android.scsd.wjjlcs.bean;

public class ProductInfoEntity {
	private ProductInfoBean Data;

	public ProductInfoBean getData() {
		return Data;
	}
}
