/*
 * Holds the server's address-list answer: Data is the list and AddressBean is one address.
 * AddressBean is Serializable, so it can go into an Intent extra, as ActReceiveAddress returns it.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressEntity {
	private ArrayList<AddressBean> Data;

	public ArrayList<AddressBean> getData() {
		return Data;
	}

	/**
	 * ShipToCounty is an area id of the region database.
	 */
	public static class AddressBean implements Serializable {
		/**
		 * ActReceiveAddress compares this id when deciding whether to drop the saved address.
		 */
		private int AddressId;
		private String ShipName;
		private String ShipToAddress;
		private int ShipToCounty;
		private String PostCode;
		private String CellPhone;

		public int getAddressId() {
			return AddressId;
		}

		public String getShipName() {
			return ShipName;
		}

		public String getShipToAddress() {
			return ShipToAddress;
		}

		public int getShipToCounty() {
			return ShipToCounty;
		}

		public String getPostCode() {
			return PostCode;
		}

		public String getCellPhone() {
			return CellPhone;
		}
	}
}
