/*
 * Server answer listing the payment methods, each with an id, display name, type and a Settings
 * string. The getters return the values exactly as received.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class PaymentEntity {
	private ArrayList<PaymentBean> Data;

	public ArrayList<PaymentBean> getData() {
		return Data;
	}

	/**
	 * Settings holds "seller,partner,key" for an online payment.
	 */
	public static class PaymentBean {
		private int PaymentId;
		private String PaymentName;
		private String PaymentType;
		private String Settings;

		public int getPaymentId() {
			return PaymentId;
		}

		public String getPaymentName() {
			return PaymentName;
		}

		public String getPaymentType() {
			return PaymentType;
		}

		public String getSettings() {
			return Settings;
		}
	}
}
