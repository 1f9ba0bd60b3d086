/*
 * Maps a row of the ORMLite city table, keyed by cityId; only the name is read back, while
 * provinceId links the city to its province.
 */
package com.android.scsd.wjjlcs.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A city of the region database, in the province provinceId. */
@DatabaseTable(tableName = "city")
public class City {
	@DatabaseField(id = true)
	private int cityId;
	@DatabaseField
	private String cityName;
	@DatabaseField
	private int provinceId;

	public String getCityName() {
		return cityName;
	}
}
