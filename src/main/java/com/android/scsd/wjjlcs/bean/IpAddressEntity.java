/*
 * Server answer listing shops by display name and address. IpAddressBean is Serializable, so one
 * shop can be passed in an Intent or stored.
 */
package com.android.scsd.wjjlcs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop list: each shop is its own server at IpAddress.
 */
public class IpAddressEntity {
	private ArrayList<IpAddressBean> Data;

	public ArrayList<IpAddressBean> getData() {
		return Data;
	}

	public static class IpAddressBean implements Serializable {
		private String Name;
		private String IpAddress;

		public String getName() {
			return Name;
		}

		public String getIpAddress() {
			return IpAddress;
		}
	}
}
