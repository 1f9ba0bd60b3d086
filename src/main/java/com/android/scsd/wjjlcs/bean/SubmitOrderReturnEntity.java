/*
 * Extends BaseEntity with a Data field holding the result of submitting an order: an order id, an
 * express-company string and a float total price.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;

public class SubmitOrderReturnEntity extends BaseEntity{
	private  SubmitOrderReturnModel Data;

	public SubmitOrderReturnModel getData() {
		return Data;
	}

	public void setData(SubmitOrderReturnModel data) {
		Data = data;
	}

	/**
	 * Because it is static and Serializable, it can be created without an enclosing entity and
	 * written through object streams on its own.
	 */
	public static class SubmitOrderReturnModel implements Serializable{
		private String OrderId;
		private String ExpressCompany;
		private float TotalPrice;
		public String getOrderId() {
			return OrderId;
		}
		public void setOrderId(String orderId) {
			OrderId = orderId;
		}
		public String getExpressCompany() {
			return ExpressCompany;
		}
		public void setExpressCompany(String expressCompany) {
			ExpressCompany = expressCompany;
		}
		public float getTotalPrice() {
			return TotalPrice;
		}
		public void setTotalPrice(float totalPrice) {
			TotalPrice = totalPrice;
		}

	}
	
}
