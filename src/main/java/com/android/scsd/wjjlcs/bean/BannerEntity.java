/*
 * Server answer listing the home banners; each BannerBean carries only the image URL that the
 * pager loads.
 */
package com.android.scsd.wjjlcs.bean;

import java.util.ArrayList;

public class BannerEntity {
	private ArrayList<BannerBean> Data;

	public ArrayList<BannerBean> getData() {
		return Data;
	}

	public static class BannerBean {
		private String ImageUrl;

		public String getImageUrl() {
			return ImageUrl;
		}
	}
}
