/*
 * Maps a row of the ORMLite area table, keyed by areaId; the getters give its name and the cityId
 * and provinceId that place it among the region tables.
 */
package com.android.scsd.wjjlcs.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** An area (county) of the region database, in the city cityId of the province provinceId. */
@DatabaseTable(tableName = "area")
public class Area {
	@DatabaseField(id = true)
	private int areaId;
	@DatabaseField
	private String areaName;
	@DatabaseField
	private int cityId;
	@DatabaseField
	private int provinceId;

	public String getAreaName() {
		return areaName;
	}

	public int getCityId() {
		return cityId;
	}

	public int getProvinceId() {
		return provinceId;
	}
}
