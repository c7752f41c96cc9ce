/*
 * Reads and writes the channelinfo table of an open SQLite database, one RecordConfig per row.
 * findByDeviceId copies rows into objects by column position. insertChannel and updateChannel
 * build column values by name through toContentValues, so both directions must keep the same
 * pairing: recordId with nDeviceID, recordType with nChannelNo, filePath with chChannelName,
 * duration with nChannelType, and quality with nReserve1. Errors are printed and reported as null
 * or false rather than thrown.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.model.RecordConfig;

import java.util.ArrayList;

public final class ChannelDao {
	/**
	 * Query projection; findByDeviceId reads the cursor by index, so reordering these names shifts
	 * every getInt and getString position below.
	 */
	private final String[] columns =
		{
			"nDeviceID", "nChannelNo", "chChannelName", "nChannelType",
			"nEnable", "nUpdateName", "nReserve1", "nReserve2", "chReserve1", "chReserve2"
		};
	private SQLiteDatabase database = null;

	/**
	 * Package-private; the handle is supplied from within this package, and this class never opens
	 * or closes it.
	 */
	ChannelDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	/**
	 * Returns null when the query throws or when no row matches, and a non-empty list otherwise,
	 * so callers must test for null rather than for an empty list.
	 */
	public final ArrayList<RecordConfig> findByDeviceId(long id) {
		ArrayList<RecordConfig> list = null;
		Cursor cursor = null;
		try {
			cursor = database.query("channelinfo", columns, "nDeviceID=" + id, null, null, null, null);
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		if (cursor == null) {
			return list;
		}
		if (cursor.moveToFirst()) {
			list = new ArrayList<RecordConfig>();
			do {
				long deviceId = cursor.getLong(0);
				int channelNo = cursor.getInt(1),
					channelType = cursor.getInt(3);
				String name = cursor.getString(2);
				// Flags are stored as integers and any non-zero value reads as true, matching the
				// 1 or 0 that toContentValues writes.
				boolean enabled = cursor.getInt(4) != 0,
						locked = cursor.getInt(5) != 0;
				int preset = cursor.getInt(6);
				RecordConfig config = new RecordConfig();
				config.recordId  = deviceId;
				config.recordType = channelNo;
				config.filePath = name;
				config.duration = channelType;
				config.enabled = enabled;
				config.locked = locked;
				config.quality = preset;
				list.add(config);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public final boolean insertChannel(RecordConfig config) {
		ContentValues values = toContentValues(config);
		long id = -1;
		try {
			// insert returns the new row id or -1 on failure, so -1 and a thrown exception both
			// give false.
			id = database.insert("channelinfo", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return -1 != id;
	}

	public final boolean deleteByDeviceId(long id) {
		// setTransactionSuccessful is reached only if delete did not throw, and endTransaction in
		// finally then commits or rolls back; true is returned even when no row matched.
		database.beginTransaction();
		try {
			try {
				database.delete("channelinfo", "nDeviceID=?", new String[] {String.valueOf(id)});
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} finally {
			database.endTransaction();
		}
		return true;
	}

	public final boolean updateChannel(RecordConfig config) {
		ContentValues values = toContentValues(config);
		int rows = -1;
		try {
			// The row is found by device id, channel number and channel type together, so changing
			// any of those three in config makes the clause look for the new values, not the old
			// row.
			rows = database.update("channelinfo",
					values,
					"nDeviceID=" + config.recordId + " and nChannelNo=" + config.recordType + " and nChannelType=" + config.duration,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception leaves rows at -1 and gives false; a match of zero rows still gives true.
		return rows >= 0;
	}

	/**
	 * All ten columns are written; booleans become 1 or 0, and nReserve2, chReserve1 and
	 * chReserve2 are always 0 or empty, so an update overwrites whatever they held.
	 */
	private static ContentValues toContentValues(RecordConfig config) {
		ContentValues values = new ContentValues();
		values.put("nDeviceID", config.recordId);
		values.put("nChannelNo", config.recordType);
		values.put("chChannelName", config.filePath);
		values.put("nChannelType", config.duration);
		if (config.enabled) {
			values.put("nEnable", 1);
		} else {
			values.put("nEnable", 0);
		}
		if (config.locked) {
			values.put("nUpdateName", 1);
		} else {
			values.put("nUpdateName", 0);
		}
		values.put("nReserve1", config.quality);
		values.put("nReserve2", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		return values;
	}
}
