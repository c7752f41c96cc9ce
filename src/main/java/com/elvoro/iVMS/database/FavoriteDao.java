/*
 * Keeps named favorites in the favoriteinfo table as NamedRecord objects, with keyId holding
 * nFavoriteID and keyName holding chFavoriteName. findAll lists them, insertFavorite adds one by
 * name, and deleteById removes one by id.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.model.NamedRecord;

import java.util.ArrayList;

public final class FavoriteDao {
	private String[] columns =
		{
			"nFavoriteID", "chFavoriteName", "nReserve1",
			"nReserve2", "chReserve1", "chReserve2"
		};
	private SQLiteDatabase database = null;

	FavoriteDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	/**
	 * Returns null only if the query throws; an empty table gives an empty list.
	 */
	public final ArrayList<NamedRecord> findAll() {
		ArrayList<NamedRecord> list = null;
		Cursor cursor = null;
		try {
			cursor = database.query("favoriteinfo", columns, null, null, null, null, null);
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		if (cursor == null) {
			return list;
		}
		list = new ArrayList<NamedRecord>();
		if (cursor.moveToFirst()) {
			NamedRecord favorite = null;
			do {
				favorite = new NamedRecord();
				Long id = cursor.getLong(0);
				String name = cursor.getString(1);
				favorite.keyId = id;
				favorite.keyName = name;
				list.add(favorite);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Only the name and zeroed reserve columns are written, so nFavoriteID comes from the
	 * database; the returned id, or -1 on failure, is copied into keyId unless insert throws.
	 */
	public final long insertFavorite(NamedRecord keyRecord) {
		ContentValues values = new ContentValues();
		values.put("chFavoriteName", keyRecord.keyName);
		values.put("nReserve1", 0);
		values.put("nReserve2", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		long id = -1;
		try {
			id = database.insert("favoriteinfo", null, values);
			keyRecord.keyId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns true only when at least one row was removed, so an unknown id gives false.
	 */
	public final boolean deleteById(long id) {
		int result = -1;
		try {
			result = database.delete("favoriteinfo", "nFavoriteID=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result > 0;
	}
}
