/*
 * Stores WifiSettings records in the shipin7_deviceinfo table, looking rows up by the
 * serial-number column. toValues maps fields onto columns and encrypts the login password with a
 * DESede CipherUtil built in the constructor. queryDevices maps rows back and can decrypt that
 * password. Insert, update and delete catch their own exceptions and report failure through -1 or
 * false instead of throwing.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.elvoro.iVMS.database.model.WifiSettings;
import com.elvoro.iVMS.net.crypto.CipherException;
import com.elvoro.iVMS.net.crypto.CipherUtil;

import java.util.ArrayList;

public final class Shipin7DeviceTable {
	private SQLiteDatabase db     = null;
	private CipherUtil     cipher = null;
	/**
	 * Cursor indices in queryDevices follow this order, from 0 for nDeviceID through 6 for
	 * chDeviceLoginPwd.
	 */
	private static final String[] columns = new String[] { "nDeviceID"
														 , "chAccount"
														 , "chDeviceName"
														 , "nDeviceType"
														 , "chDeviceSerialNo"
														 , "chDeviceLoginName"
														 , "chDeviceLoginPwd"
														 , "nReserve1"
														 , "nReserve2"
														 , "nReserve3"
														 , "chReserve1"
														 , "chReserve2"
														 , "chReserve3" };

	Shipin7DeviceTable(SQLiteDatabase db) {
		this.db = db;
		// If CipherUtil cannot be built, cipher stays null. toValues then leaves out the password
		// column for any non-empty password, because its catch swallows the failure.
		try {
			cipher = new CipherUtil("DESede", "<DESEDE_KEY_PLACEHOLDER>");
		} catch (CipherException e) {
			e.printStackTrace();;
		}
	}

	private ContentValues toValues(WifiSettings device) {
		// Create content values.
		ContentValues values = new ContentValues();
		// Fields map to columns as follows: extra2 to chAccount, ssid to chDeviceName,
		// encryptionType to nDeviceType, password to chDeviceSerialNo and remark to
		// chDeviceLoginName. queryDevices reverses this mapping, and updateDevice matches rows on
		// the password field.
		values.put("chAccount", device.extra2);
		values.put("chDeviceName", device.ssid);
		values.put("nDeviceType", Integer.valueOf(device.encryptionType));
		values.put("chDeviceSerialNo", device.password);//序列号
		values.put("chDeviceLoginName", device.remark);//登录名
		String password = device.extra1;
		// A null or empty extra1 is stored as an empty string without encryption.
		if(TextUtils.isEmpty(password)){
			values.put("chDeviceLoginPwd", "");
		} else {
			try {
				// If encryption throws, chDeviceLoginPwd is left out of the values. An update then
				// keeps the stored column, and an insert leaves it NULL.
				String encryptPassword = cipher.encrypt(password);
				values.put("chDeviceLoginPwd", encryptPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		values.put("nReserve1", Integer.valueOf(0));
		values.put("nReserve2", Integer.valueOf(0));
		values.put("nReserve3", Integer.valueOf(0));
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		values.put("chReserve2", "");
		return values;
	}

	public final long insertDevice(WifiSettings device) {

		ContentValues values = toValues(device);
		long id = -1L;
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is
			// copied into device.wifiQrId either way. If insert throws, wifiQrId is untouched and
			// -1 is returned.
			id = db.insert("shipin7_deviceinfo", null, values);
			device.wifiQrId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public final ArrayList<WifiSettings> queryDevices(boolean encrypted) {
		ArrayList<WifiSettings> wifiSettings = null;

		// Query database.
		Cursor cursor = null;
		try {
			cursor = this.db.query("shipin7_deviceinfo", columns, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return wifiSettings;
		}
		// The list is created only once a row is found, so an empty table, a failed query and a
		// null cursor all give null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				wifiSettings = new ArrayList<WifiSettings>();
				do {
					Long id = cursor.getLong(0);
					String account = cursor.getString(1);
					String deviceName = cursor.getString(2);
					Integer encryptionType = cursor.getInt(3);
					String password = cursor.getString(4);
					String userName = cursor.getString(5);
					String tmpPassword = cursor.getString(6);
					WifiSettings item = new WifiSettings();
					item.wifiQrId = id;
					item.extra2 = account;
					item.ssid = deviceName;
					item.encryptionType = encryptionType;
					item.password = password;
					item.remark = userName;
					// With encrypted true, a non-empty stored password is decrypted, falling back
					// to the stored text if decryption fails. With false, the stored text is
					// returned as is, which the version-4 upgrade relies on before re-saving.
					if(encrypted && !TextUtils.isEmpty(tmpPassword)) {
						try {
							String pwd = cipher.decrypt(tmpPassword);
							item.extra1 = pwd;
						}catch (Exception e) {
							item.extra1 = tmpPassword;
							e.printStackTrace();
						}
					}
					else {
						item.extra1 = tmpPassword;
					}
					wifiSettings.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return wifiSettings;
	}

	public final boolean deleteBySerial(String serial){

		int affected = -1;
		try {
			// String.valueOf turns a null serial into the text "null". delete returns the number
			// of removed rows, so zero matches still counts as success; only an exception yields
			// false.
			affected = db.delete("shipin7_deviceinfo", "chDeviceSerialNo=?", new String[] { String.valueOf(serial) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affected >= 0 ? true : false;
	}

	public final boolean deleteAll() {
		try {
			// A null where clause removes every row.
			db.delete("shipin7_deviceinfo", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean updateDevice(WifiSettings device) {
		ContentValues values = toValues(device);
		int affected = -1;
		try {
			// Rows are matched on device.password, which toValues stores as chDeviceSerialNo. Like
			// deleteBySerial, this returns true even when no row matched.
			affected = db.update("shipin7_deviceinfo", values, "chDeviceSerialNo=?", new String[] { String.valueOf(device.password) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affected >= 0 ? true : false;
	}
}
