/*
 * Stores DeviceInfo objects in the deviceinfo table, encrypting the login password on write and
 * optionally decrypting it on read. One cipher, built in the constructor, is shared by findAll and
 * by toContentValues, which insertDevice and updateDevice both use. findAll reads columns by
 * position and toContentValues writes them by name, so the two must keep the same pairing of
 * fields and columns. Failures are printed and reported as null, -1 or false.
 */
package com.elvoro.iVMS.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.elvoro.iVMS.database.model.DeviceInfo;
import com.elvoro.iVMS.net.crypto.CipherException;
import com.elvoro.iVMS.net.crypto.CipherUtil;

import java.util.ArrayList;

public final class DeviceDao {
	/**
	 * findAll reads by index into this array, so its order fixes every cursor position used there.
	 */
	private final String[] columns =
		{
			"nDeviceID", "chDeviceName", "chDeviceSerialNo", "nDeviceType",
			"nRegMode", "chDeviceAddr", "nDevicePort", "chDeviceLoginName",
			"chDeviceLoginPwd", "nChannelNum", "nStartChan", "nIPChannelNum",
			"nStartIPChan", "nZeroChannelNum", "nStartZeroChannelNo", "chDDNSAddress",
			"chDDNSMarker", "nDDNSPort", "nAlarmRcvFlag", "nMsgPushFlag",
			"nDomainID", "nReserve1", "nReserve2", "nReserve3",
			"chReserve1", "chReserve2", "chReserve3"
		};
	private SQLiteDatabase database = null;
	/**
	 * Stays null if construction throws; encrypt and decrypt calls then throw and are caught like
	 * any other cipher failure.
	 */
	private CipherUtil cipher = null;

	DeviceDao(SQLiteDatabase db) {
		super();
		database = db;
		// Cipher for the stored login passwords
		try {
			// A CipherException is printed, not rethrown, so the DAO is still created.
			cipher = new CipherUtil("DESede", "DESEDE_KEY_PLACEHOLDER");
		} catch (CipherException e) {
			e.printStackTrace();
		}
	}

	/**
	 * decode chooses whether chDeviceLoginPwd comes back decrypted or as the stored text; returns
	 * null if the query throws or the table has no rows.
	 */
	public final ArrayList<DeviceInfo> findAll(boolean decode) {
		ArrayList<DeviceInfo> list = null;
		Cursor cursor = null;
		try {
			cursor = database.query("deviceinfo",
							   columns,
							   null,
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
		if (cursor.moveToFirst()) {
			DeviceInfo device = null;
			list = new ArrayList<DeviceInfo>();
			do {
				device = new DeviceInfo();
				Long deviceId = cursor.getLong(0);
				String name = cursor.getString(1);
				String serial = cursor.getString(2);
				int type = cursor.getInt(3);
				int mode = cursor.getInt(4);
				String address = cursor.getString(5);
				int port = cursor.getInt(6);
				String userName = cursor.getString(7);
				String password = cursor.getString(8);
				int channelCount = cursor.getInt(9);
				int startChan = cursor.getInt(10);
				int ipChannelCount = cursor.getInt(11);
				int startIpChan = cursor.getInt(12);
				int zeroChannelCount = cursor.getInt(13);
				int zeroStartChan = cursor.getInt(14);
				String ddnsAddr = cursor.getString(15);
				String ddnsMarker = cursor.getString(16);
				int ddnsPort = cursor.getInt(17);
				int alarmRecv = cursor.getInt(18);
				int jpush = cursor.getInt(19);
				// nDomainID is read into alarmCount, but toContentValues always writes 0 there, so
				// rows written by this class read back 0.
				int domainId = cursor.getInt(20);
				int wifi = cursor.getInt(21);

				// Columns land in fields whose names differ from the columns, e.g.
				// chDeviceSerialNo goes to host, nDeviceType to port and nRegMode to channelCount;
				// toContentValues uses the same pairing in reverse.
				device.setDeviceId(deviceId);
				device.setDeviceName(name);
				device.setHost(serial);
				device.port = type;
				device.channelCount = mode;
				device.model = address;
				device.videoFormat = port;
				device.setUserName(userName);
				// Decrypt the stored password; on failure the stored value is kept
				if (decode && !TextUtils.isEmpty(password)) {
					try {
						password = cipher.decrypt(password);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// description ends up holding plaintext, stored ciphertext or an empty value,
				// depending on decode and on whether decryption succeeded.
				device.description = password;
				device.streamType = channelCount;
				device.protocol = startChan;
				device.alarmLevel = ipChannelCount;
				device.rtspPort = startIpChan;
				device.flags = zeroChannelCount;
				device.connectType = zeroStartChan;

				device.serialNumber = ddnsAddr;
				device.firmwareVersion = ddnsMarker;
				device.httpPort = ddnsPort;
				device.sensorCount = alarmRecv;
				device.audioMode = jpush;
				device.alarmCount = domainId;
				device.ptzIndex = wifi;
				list.add(device);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns the new row id or -1; the result is also stored through setDeviceId, including -1
	 * from a failed insert, but not when insert throws.
	 */
	public final long insertDevice(DeviceInfo device) {
		ContentValues values = toContentValues(device);
		long deviceId = -1;
		try {
			deviceId = database.insert("deviceinfo", null, values);
			device.setDeviceId(deviceId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * delete returns the count of removed rows, so zero matches still give true and only an
	 * exception gives false.
	 */
	public final boolean deleteByDeviceId(long id) {
		int result = -1;
		try {
			result = database.delete("deviceinfo", "nDeviceID=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result >= 0;
	}

	public final boolean updateDevice(DeviceInfo device) {
		ContentValues values = toContentValues(device);
		int result = -1;
		try {
			// Rows are matched on getDeviceId, so the device must carry the id that insertDevice
			// stored; nDeviceID is not among the values and so is never changed.
			result = database.update("deviceinfo", values, "nDeviceID=" + device.getDeviceId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result >= 0;
	}

	/**
	 * nDeviceID is omitted, so insert takes the row id from the database and update keeps the
	 * existing one; nDomainID, nReserve2 and nReserve3 are always written as 0.
	 */
	private ContentValues toContentValues(DeviceInfo device) {
		ContentValues values = new ContentValues();
		values.put("chDeviceName", device.getDeviceName());
		values.put("chDeviceSerialNo", device.getHost());
		values.put("nDeviceType", device.port);
		values.put("nRegMode", device.channelCount);
		values.put("chDeviceAddr", device.model);
		values.put("nDevicePort", device.videoFormat);
		values.put("chDeviceLoginName", device.getUserName());
		String password = device.description;
		// The password column is left out when encryption fails
		if (TextUtils.isEmpty(password)) {
			// A null or empty password is stored as an empty string and never passes through the
			// cipher.
			values.put("chDeviceLoginPwd", "");
		} else {
			try {
				// When encryption throws, the key is absent from the values, so an update keeps
				// the previously stored password and an insert leaves the column unset.
				values.put("chDeviceLoginPwd", cipher.encrypt(password));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		values.put("nChannelNum", device.streamType);
		values.put("nStartChan", device.protocol);
		values.put("nIPChannelNum", device.alarmLevel);
		values.put("nStartIPChan", device.rtspPort);
		values.put("nZeroChannelNum", device.flags);
		values.put("nStartZeroChannelNo", device.connectType);

		values.put("chDDNSAddress", device.serialNumber);
		values.put("chDDNSMarker", device.firmwareVersion);
		values.put("nDDNSPort", device.httpPort);
		values.put("nAlarmRcvFlag", device.sensorCount);
		values.put("nMsgPushFlag", device.audioMode);
		values.put("nDomainID", 0);
		values.put("nReserve1", device.ptzIndex);
		values.put("nReserve2", 0);
		values.put("nReserve3", 0);
		values.put("chReserve1", "");
		values.put("chReserve2", "");
		values.put("chReserve2", "");
		return values;
	}
}
