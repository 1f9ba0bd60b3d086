/*
 * Maps one search-history entry to the ORMLite table search_key, with a generated id, the key text
 * and a long date.
 */
package com.android.scsd.wjjlcs.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the search history.
 */
@DatabaseTable(tableName = "search_key")
public class SearchKeyBean {
	/**
	 * generatedId lets the database assign the id on insert, which is why there is no setter.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "key")
	private String key;
	@DatabaseField
	private long date;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
