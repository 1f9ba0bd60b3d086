/*
 * Maps a row of the ORMLite province table, keyed by provinceId; only its name is read back.
 */
package com.android.scsd.wjjlcs.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A province of the region database. */
@DatabaseTable(tableName = "province")
public class Province {
	@DatabaseField(id = true)
	private int provinceId;
	@DatabaseField
	private String provinceName;

	public String getProvinceName() {
		return provinceName;
	}
}
