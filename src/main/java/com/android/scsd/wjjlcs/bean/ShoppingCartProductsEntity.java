/*
 * Holds a list of shopping-cart lines under Data. Each line is an inner ShoppingCartProductBean
 * with ids, name and description, image strings, spec id and value, original and sale prices, a
 * quantity and a selected flag. Every accessor only reads or assigns a field. Nothing here
 * computes totals or checks that quantities or prices are positive.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class ShoppingCartProductsEntity {
	private ArrayList<ShoppingCartProductBean> Data;
	
	public ArrayList<ShoppingCartProductBean> getData() {
		return Data;
	}

	public void setData(ArrayList<ShoppingCartProductBean> data) {
		Data = data;
	}

	/**
	 * As a non-static inner class, a line can only be created with an enclosing
	 * ShoppingCartProductsEntity (outer.new ShoppingCartProductBean()), and each instance keeps a
	 * reference to that enclosing object.
	 */
	public class ShoppingCartProductBean{
		/**
		 * The cart-line id is separate from ProductId, and both ints read as 0 until set.
		 */
		private int ShoppintCartProductId;
		private int ProductId;
		private String ProductName;
		private String ProductDescription;
		private String ImageUrl;
		private String SkuId;//商品规格ID
		private String SkuValue;//商品规格值
		private float Price;//商品原价格
		private int  Number;//商品数
		private float SalePrice;//商品售价
		private String ProductImage;
		/**
		 * Selection is stored per line and defaults to false, so a newly created line starts
		 * unselected.
		 */
		private boolean Selected;
		public boolean isSelected() {
			return Selected;
		}
		public void setSelected(boolean selected) {
			Selected = selected;
		}
		public float getSalePrice() {
			return SalePrice;
		}
		public void setSalePrice(float salePrice) {
			SalePrice = salePrice;
		}
		public String getProductImage() {
			return ProductImage;
		}
		public void setProductImage(String productImage) {
			ProductImage = productImage;
		}
		public int getShoppintCartProductId() {
			return ShoppintCartProductId;
		}
		public void setShoppintCartProductId(int shoppintCartProductId) {
			ShoppintCartProductId = shoppintCartProductId;
		}
		public int getProductId() {
			return ProductId;
		}
		public void setProductId(int productId) {
			ProductId = productId;
		}
		public String getProductName() {
			return ProductName;
		}
		public void setProductName(String productName) {
			ProductName = productName;
		}
		public String getProductDescription() {
			return ProductDescription;
		}
		public void setProductDescription(String productDescription) {
			ProductDescription = productDescription;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getSkuId() {
			return SkuId;
		}
		public void setSkuId(String skuId) {
			SkuId = skuId;
		}
		public String getSkuValue() {
			return SkuValue;
		}
		public void setSkuValue(String skuValue) {
			SkuValue = skuValue;
		}
		public float getPrice() {
			return Price;
		}
		public void setPrice(float price) {
			Price = price;
		}
		public int getNumber() {
			return Number;
		}
		public void setNumber(int number) {
			Number = number;
		}
	}
	
}
