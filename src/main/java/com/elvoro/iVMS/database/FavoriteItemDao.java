/*
 * Stores the channels belonging to each favorite in favoriteiteminfo as ChannelInfo objects.
 * findByFavoriteId reads rows by column position and insertItem writes them by name. The delete
 * methods remove rows by favorite id, device id, chReserve1 text or the nReserve1 value, each
 * inside its own transaction. Fields pair with columns under other names: deviceId holds
 * nFavoriteID, channelId holds nDeviceID and channelName holds chReserve1.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.model.ChannelInfo;

import java.util.ArrayList;

public final class FavoriteItemDao {
	private final String[] columns =
		{
			"nFavoriteID", "nDeviceID", "nChannelType", "nChannelNo",
			"nStreamType", "nReserve1", "nReserve2", "chReserve1",
			"chReserve2"
		};
	private SQLiteDatabase database = null;

	FavoriteItemDao(SQLiteDatabase db) {
		super();
		database = db;
	}

	/**
	 * Returns null only if the query throws; no matching rows give an empty list.
	 */
	public final ArrayList<ChannelInfo> findByFavoriteId(long id) {
		ArrayList<ChannelInfo> list = null;
		Cursor cursor = null;
		try {
			cursor = database.query("favoriteiteminfo",
									columns,
									"nFavoriteID=" + id,
									null,
									null,
									null,
									null);
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		if (cursor == null) {
			return list;
		}
		list = new ArrayList<ChannelInfo>();
		if (cursor.moveToFirst()) {
			ChannelInfo channel = null;
			do {
				channel = new ChannelInfo();
				channel.deviceId = cursor.getLong(0);
				channel.channelId = cursor.getLong(1);
				channel.channelType = cursor.getInt(2);
				channel.channelNo = cursor.getInt(3);
				// nStreamType is read into reserve1 and nReserve1 into streamType; insertItem
				// writes them back the same crossed way, so a round trip keeps each value in its
				// column.
				channel.reserve1 = cursor.getInt(4);
				channel.streamType = cursor.getInt(5);
				// Index 7 is chReserve1, used as the channel name; index 6, nReserve2, is never
				// read.
				channel.channelName = cursor.getString(7);
				list.add(channel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Package-private, unlike the other methods; any row id from insert gives true, while -1 or an
	 * exception gives false.
	 */
	final boolean insertItem(final ChannelInfo channel) {
		ContentValues values = new ContentValues();
		values.put("nFavoriteID", channel.deviceId);
		values.put("nDeviceID", channel.channelId);
		values.put("nChannelType", channel.channelType);
		values.put("nChannelNo", channel.channelNo);
		values.put("nStreamType", channel.reserve1);
		values.put("nReserve1", channel.streamType);
		values.put("nReserve2", 0);
		values.put("chReserve1", channel.channelName);
		values.put("chReserve2", "");
		long success = -1;
		try {
			success = database.insert("favoriteiteminfo", null, values);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return success > -1;
	}

	/**
	 * Removes every item of one favorite; true means only that delete did not throw, even when
	 * nothing matched.
	 */
	public final boolean deleteByFavoriteId(long id) {
		database.beginTransaction();
		try {
			try {
				database.delete("favoriteiteminfo", "nFavoriteID=?", new String[] {String.valueOf(id)});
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

	/**
	 * nDeviceID is the column filled from channelId, so the id given here is matched against what
	 * insertItem took from channelId.
	 */
	public final boolean deleteByDeviceId(long id){
		database.beginTransaction();
		try {
			try {
				database.delete("favoriteiteminfo", "nDeviceID=?", new String[] {String.valueOf(id)});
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

	/**
	 * chReserve1 holds channelName, so this removes items by channel name; the text is bound as a
	 * query argument.
	 */
	public final boolean deleteByReserveText(String text) {
		database.beginTransaction();
		try {
			try {
				database.delete("favoriteiteminfo", "chReserve1=?", new String[] {text});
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

	/**
	 * Removes items whose nReserve1, filled from the streamType field, equals 1.
	 */
	public final boolean deleteReserved() {
		database.beginTransaction();
		try {
			try {
				database.delete("favoriteiteminfo", "nReserve1=?", new String[] {String.valueOf(1)});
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
}
