/*
 * Opens search_history.db at schema version 1 through ORMLite and creates the table for
 * SearchKeyBean rows when the file is first made.
 */
package com.android.scsd.wjjlcs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.scsd.wjjlcs.bean.SearchKeyBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The search history database.
 */
public class SaveDbHelper extends OrmLiteSqliteOpenHelper {

	public SaveDbHelper(Context context) {
		super(context, "search_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Unlike createTableIfNotExists, createTable fails when the table exists; onCreate
			// runs only for a new file, and any failure becomes unchecked.
			TableUtils.createTable(connectionSource, SearchKeyBean.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
