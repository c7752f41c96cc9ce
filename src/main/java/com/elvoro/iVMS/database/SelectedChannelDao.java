/*
 * Maps ChannelEntry objects to and from rows of the selectedchannel table, using a database handed
 * in by the package. toContentValues builds the row for both insert and update. queryChannels
 * reads each column by its position in the columns array. Database errors are caught, printed and
 * turned into -1, null or false.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.iVMS.database.model.ChannelEntry;

import java.util.ArrayList;

public final class SelectedChannelDao
{
	private final String[] columns = new String[]{
			"nSelectedID", "nDeviceID", "nChannelType",
			"nChannelNo", "nReserve1", "nReserve2",
			"chReserve1", "chReserve2"
	};
	
	private SQLiteDatabase database = null;
	
	SelectedChannelDao(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * nSelectedID is left out, so insert lets the database assign it. chReserve2 is always written
	 * as an empty string, so an update clears any stored value.
	 */
	private static ContentValues toContentValues(ChannelEntry channelEnt) {
		ContentValues values = new ContentValues();
		values.put("nDeviceID", channelEnt.d());
		values.put("nChannelType", channelEnt.f());
		values.put("nChannelNo", channelEnt.e());
		values.put("nReserve1", channelEnt.b());
		values.put("nReserve2", channelEnt.g());
		values.put("chReserve1", channelEnt.c());
		values.put("chReserve2", "");
		return values;
	}
	
	public long insertChannel(ChannelEntry channelEnt) {
		ContentValues values = toContentValues(channelEnt);
		
		long nRet = -1L;
		try {
			nRet = database.insert("selectedchannel", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return nRet;
		}
		
		try {
			// The returned id becomes the entry's selectedId, and it is -1 if insert failed.
			channelEnt.a(nRet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nRet;
	}
	
	public ArrayList queryChannels() {
		ArrayList resultList = null;
		Cursor cs = null;
		try {
			cs = database.query("selectedchannel", columns, null,
					null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
		if (null == cs) {
			return null;
		}
		
		// A table with no rows gives an empty list; a null return means the query itself failed.
		resultList = new ArrayList();
		if (cs.moveToFirst()) {
			do {
				long nSelectedID = cs.getLong(0);
				long nDeviceID = cs.getLong(1);
				int nChannelType = cs.getInt(2);
				int nChannelNo = cs.getInt(3);
				int nReserve1 = cs.getInt(4);
				int nReserve2 = cs.getInt(5);
				String chReserve1 = cs.getString(6);
				
				ChannelEntry channelEntry = new ChannelEntry();
				// The overloads pick the field by argument type: long values go to selectedId and
				// deviceId, and int values go to channelNo and reserve1.
				channelEntry.a(nSelectedID);
				channelEntry.b(nDeviceID);
				channelEntry.c(nChannelType);
				channelEntry.b(nChannelNo);
				channelEntry.a(nReserve1);
				channelEntry.d(nReserve2);
				channelEntry.a(chReserve1);
				resultList.add(channelEntry);
			} while (cs.moveToNext());
		}
		cs.close();
		
		return resultList;
	}
	
	public boolean deleteChannelById(long nSelectedID) {
		// Returns true whenever no exception occurs, even if no row has this id.
		database.beginTransaction();
		try {
			String[] args = new String[]{ String.valueOf(nSelectedID) };
			database.delete("selectedchannel", "nSelectedID"
					+ "=?", args);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
	}
	
	public boolean deleteChannelByReserve(String str) {
		database.beginTransaction();
		try {
			String[] args = new String[]{ str };
			// Rows match on chReserve1 through a bound argument.
			database.delete("selectedchannel", "chReserve1"
					+ "=?", args);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
	}
	
	public boolean deleteAllChannels() {
		int nRet = -1;
		try {
			// delete returns the number of rows removed, so an empty table gives 0 and still
			// returns true; only an exception leaves -1.
			nRet = database.delete("selectedchannel", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nRet >= 0;
	}
	
	public boolean deleteChannelsByDevice(long nDeviceID) {
		database.beginTransaction();
		try {
			String[] args = new String[]{ String.valueOf(nDeviceID) };
			// Removes every selected channel of one device, matched on nDeviceID.
			database.delete("selectedchannel", "nDeviceID"
					+ "=?", args);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			database.endTransaction();
		}
	}
	
	public boolean updateChannel(ChannelEntry channelEntry) {
		ContentValues values = toContentValues(channelEntry);
		
		long nRet = -1L;
		try {
			// The id is appended as a number, e.g. a selectedId of 7 gives nSelectedID=7.
			StringBuilder where = new StringBuilder("nSelectedID=");
			where.append(channelEntry.a());
			nRet = database.update("selectedchannel", values,
					where.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Zero matched rows still returns true; only an exception keeps -1 and returns false.
		return nRet > -1;
	}
}
