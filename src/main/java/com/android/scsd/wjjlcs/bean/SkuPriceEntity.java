/*
 * Extends BaseEntity with a Data field holding one SkuPriceModel: a spec's id and code strings, a
 * sale price, a stock count and a weight. The accessors only read or assign fields.
 */
package com.android.scsd.wjjlcs.bean;

public class SkuPriceEntity extends BaseEntity{

	private SkuPriceModel Data;
	
	public SkuPriceModel getData() {
		return Data;
	}

	public void setData(SkuPriceModel data) {
		Data = data;
	}



	/**
	 * As a non-static inner class, it can only be constructed with an enclosing SkuPriceEntity
	 * instance.
	 */
	public class SkuPriceModel{
		private String SkuId;
		private String SKU;
		private float SalePrice;
		private int Stock;
		private int Weight;

		public String getSkuId() {
			return SkuId;
		}

		public void setSkuId(String skuId) {
			SkuId = skuId;
		}

		public String getSKU() {
			return SKU;
		}

		public void setSKU(String sKU) {
			SKU = sKU;
		}

		public float getSalePrice() {
			return SalePrice;
		}

		public void setSalePrice(float salePrice) {
			SalePrice = salePrice;
		}

		public int getStock() {
			return Stock;
		}

		public void setStock(int stock) {
			Stock = stock;
		}

		public int getWeight() {
			return Weight;
		}

		public void setWeight(int weight) {
			Weight = weight;
		}
	}
	
}
