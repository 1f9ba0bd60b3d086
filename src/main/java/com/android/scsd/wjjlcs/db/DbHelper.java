/*
 * Opens the ormlite.db region database at schema version 1 through ORMLite and hands out one DAO
 * per table, each keyed by the integer id field of its entity.
 */
package com.android.scsd.wjjlcs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The region database, ormlite.db, which AssetsDatabaseManager copies from the assets with its
 * tables and rows; without that copy its tables are created empty.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

	public DbHelper(Context context) {
		super(context, "ormlite.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// createTableIfNotExists leaves tables already in the file untouched, rows included; any
		// SQL failure stops creation as an unchecked exception.
		try {
			TableUtils.createTableIfNotExists(connectionSource, Province.class);
			TableUtils.createTableIfNotExists(connectionSource, City.class);
			TableUtils.createTableIfNotExists(connectionSource, Area.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Province, Integer> getProvinceDao() throws SQLException {
		return getDao(Province.class);
	}

	public Dao<City, Integer> getCityDao() throws SQLException {
		return getDao(City.class);
	}

	public Dao<Area, Integer> getAreaDao() throws SQLException {
		return getDao(Area.class);
	}
}
