/*
 * Keeps one static manager bound to a Context, copies a named asset database into that context's
 * database path on first use, and caches the opened handle by name. initManager must run before
 * getManager, which otherwise returns null; getDatabase reuses a cached handle only while it is
 * open and its file still exists.
 */
package com.android.scsd.wjjlcs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Copies a database shipped in the assets into the app's database folder once, and opens it.
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager mInstance;

	private Context mContext;
	private HashMap<String, SQLiteDatabase> mDatabases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		mContext = context;
	}

	/** Once per application context. */
	public static void initManager(Context context) {
		// A different context replaces the whole manager, so the handles cached by the old one are
		// dropped.
		if (mInstance == null || mInstance.mContext != context) {
			mInstance = new AssetsDatabaseManager(context);
		}
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/** The opened database; null when the asset can't be copied. */
	public SQLiteDatabase getDatabase(String dbfile) {
		File file = mContext.getDatabasePath(dbfile);
		SQLiteDatabase db = mDatabases.get(dbfile);
		if (db != null && db.isOpen() && file.exists()) {
			return db;
		}
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = mContext.getAssets().open(dbfile); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} catch (IOException e) {
				// A partly written copy is removed, so the next call copies again instead of
				// opening a truncated file.
				file.delete();
				return null;
			}
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		mDatabases.put(dbfile, db);
		return db;
	}
}
