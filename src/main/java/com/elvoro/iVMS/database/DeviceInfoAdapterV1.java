/*
 * Reads devices from the version-1 deviceinfo table during DatabaseHelper.onUpgrade, before that
 * table is dropped, and turns each row into a DeviceInfo. Column positions in the query follow the
 * columns array, and how a row maps into DeviceInfo depends on nRegMode.
 */
package com.elvoro.iVMS.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.iVMS.database.model.DeviceInfo;

import java.util.ArrayList;

public final class DeviceInfoAdapterV1 {
	/**
	 * This order fixes the cursor indices used below: 6 is chDeviceLoginName, 8 is nChannelNum and
	 * 12 is chReserve1.
	 */
	private final String[] columns = new String[] { "nDeviceID"
		  , "chDeviceName"
		  , "chDeviceSerialNo"
		  , "nRegMode"
		  , "chDeviceAddr"
		  , "nDevicePort"
		  , "chDeviceLoginName"
		  , "chDeviceLoginPwd"
		  , "nChannelNum"
		  , "nDomainID"
		  , "nReserve1"
		  , "nReserve2"
		  , "chReserve1"
		  , "chReserve2" };
	private SQLiteDatabase db = null;
	DeviceInfoAdapterV1(SQLiteDatabase db) {
		this.db = db;
	}

	public final ArrayList<DeviceInfo> queryDevices() {
		// Query database.
		Cursor cursor = null;
		try {
			cursor = this.db.query("deviceinfo", columns, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		// Returns null when the query throws or yields no cursor. A table with no rows gives an
		// empty list instead.
		if (cursor == null) {
			Log.e("DeviceInfoAdapterVersion1", "Query version1 device info failed!");
			return null;
		}

		// Create device info.
		ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		if (cursor.moveToFirst()) {
			do {
				DeviceInfo dev = new DeviceInfo();
				String deviceName = cursor.getString(1);
				String deviceSerialNo = cursor.getString(2);
				int regMode = cursor.getInt(3);
				String deviceAddress = cursor.getString(4);
				int devicePort = cursor.getInt(5);
				String deviceName_ = cursor.getString(6);
				String devicePASsword = cursor.getString(7);
				int deviceNumericalValue = cursor.getInt(8);
				String deviceDomain = cursor.getString(12);
				dev.setDeviceName(deviceName);
				dev.setHost(deviceSerialNo);
				// Modes 0 and 1 put the address and port into model and videoFormat and set
				// channelCount to 1. Mode 2 keeps chReserve1 as serialNumber and sets channelCount
				// to 0 when it equals a fixed domain string, else 2. Any other mode sets none of
				// these fields.
				switch (regMode) {
				case 0:
				case 1:
				{
					dev.channelCount = 1;
					dev.model = deviceAddress;
					dev.videoFormat = devicePort;
					break;
				}
				case 2:
				{
					if("www.ddns-service.example".equals(deviceDomain)) {
						dev.channelCount = 0;
					}
					else {
						dev.channelCount = 2;
					}
					dev.serialNumber = deviceDomain;
					dev.firmwareVersion = deviceName;
					dev.httpPort = devicePort;
					break;
				}
				default:
					break;
				}
				// These fields are filled for every mode: the login name through setUserName, the
				// login password into description and nChannelNum into streamType.
				dev.setUserName(deviceName_);
				dev.description = devicePASsword;
				dev.streamType = deviceNumericalValue;
				devices.add(dev);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return devices;
	}
}
