/*
 * Stores a Wi-Fi SSID, password and encryption type as rows of the wifiQrcode table, converting
 * WifiQrEntry objects through toContentValues for insert and update. Unlike insert and delete, the
 * query and update methods catch nothing, so database errors reach the caller.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.database.model.WifiQrEntry;

import java.util.ArrayList;

public final class WifiQrcodeDao
{
	private static final String[] columns = new String[]{
			"nWifiQRID", "chSSID", "chPassword",
			"nEncryptionType",
	};
	
	private SQLiteDatabase database = null;
	
	WifiQrcodeDao(SQLiteDatabase database) {
		this.database = database;
	}
	
	private static ContentValues toContentValues(WifiQrEntry wifiQrEnt) {
		ContentValues values = new ContentValues();
		values.put("chSSID", wifiQrEnt.ssid);
		values.put("chPassword", wifiQrEnt.password);
		values.put("nEncryptionType", wifiQrEnt.encryptionType);
		return values;
	}
	
	public long insertWifiQrcode(WifiQrEntry wifiQr) {
		ContentValues values = toContentValues(wifiQr);
		long nRet = -1L;
		try {
			nRet = database.insert("wifiQrcode", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return nRet;
		}
		try {
			// The new row id becomes the entry's wifiQrId, and it is -1 when insert fails.
			wifiQr.wifiQrId = nRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public ArrayList queryWifiQrcodes()
	{
		ArrayList resultList = null;
		Cursor cursor = database.query("wifiQrcode",
				columns, null, null, null, null, null );
		try
		{
		// resultList is created only once a first row exists, so an empty table returns null
		// rather than an empty list.
		if ( cursor.moveToFirst() )
		{
			resultList = new ArrayList();
			do
			{
				long nWifiQRID = cursor.getLong( 0 );
				String chSSID = cursor.getString( 1 );
				String chPassword = cursor.getString( 2 );
				int nEncryptionType = cursor.getInt(3);
				WifiQrEntry wifiQrEnt = new WifiQrEntry();
				wifiQrEnt.wifiQrId = nWifiQRID;
				wifiQrEnt.ssid = chSSID;
				wifiQrEnt.password = chPassword;
				wifiQrEnt.encryptionType = nEncryptionType;
				resultList.add( wifiQrEnt );
			}while ( cursor.moveToNext() );
		}
		}
		finally
		{
			// Closing the cursor in finally releases it even if reading a row throws.
			cursor.close();
		}
		return resultList;
	}
	
	public boolean deleteWifiQrcode(long nWifiQrID) {
		int ret = -1;
		try {
			StringBuilder sb = new StringBuilder().append("nWifiQRID");
			sb.append("=");
			sb.append(nWifiQrID);
			ret = database.delete("wifiQrcode", sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// delete returns the number of rows removed, so true also covers an id that matched
		// nothing.
		return (ret >= 0);
	}
	
	public boolean updateWifiQrcode(WifiQrEntry wifiQr)
	{
		int ret = -1;
		ContentValues values = toContentValues( wifiQr );
		StringBuilder sb = new StringBuilder();
		sb.append( "nWifiQRID" );
		sb.append( "=" );
		sb.append( wifiQr.wifiQrId );
		ret = database.update("wifiQrcode", values,
				sb.toString(), null );
		
		// Unlike deleteWifiQrcode, success here needs at least one row to match wifiQrId.
		return (ret > 0);
	}
	
}
