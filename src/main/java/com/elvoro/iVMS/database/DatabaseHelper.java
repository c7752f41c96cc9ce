/*
 * Creates and migrates the app's SQLite database. onCreate builds seven tables through static
 * builders that each run one CREATE TABLE statement, and onUpgrade picks a single migration branch
 * from the old schema version. Each builder catches its own exception and returns false, and
 * onCreate ignores those results, so one failed table does not stop the others. The version-1
 * branch reads devices with DeviceInfoAdapterV1, drops the legacy tables, rebuilds everything
 * through onCreate and re-inserts the devices through DeviceDao. The later branches add the two
 * newer tables or re-save stored rows in place.
 */
package com.elvoro.iVMS.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.database.model.DeviceInfo;
import com.elvoro.iVMS.database.model.WifiSettings;

import java.util.ArrayList;

public final class DatabaseHelper extends SQLiteOpenHelper {
	public final String tag = "DatabaseHelper";

	public DatabaseHelper(Context context) {
		// The database name and schema version go to SQLiteOpenHelper. Raising 5 makes Android
		// call onUpgrade on the next getWritableDatabase, passing the stored version as
		// oldVersion, while a fresh install calls onCreate only.
		super(context, "database.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createDeviceTable(db);
		createChannelTable(db);
		createFavoriteTable(db);
		createFavoriteItemTable(db);
		createSelectedChannelTable(db);
		createWifiQrcodeTable(db);
		createShipin7DeviceTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Exactly one branch runs per call, chosen by oldVersion alone, and newVersion is never
		// read. An upgrade from 2 therefore runs only the version-2 steps, so a new schema step
		// needs its own branch or the branches must be chained.
		if (1 == oldVersion) {
			// Get old data.
			ArrayList<DeviceInfo> devices = new DeviceInfoAdapterV1(db).queryDevices();

			// Delete old DEVICE tables.
			db.execSQL("DROP TABLE IF EXISTS userinfo;");
			// The version-1 devices were read above, before any DROP. Moving that read after these
			// statements would lose the data being migrated.
			db.execSQL("DROP TABLE IF EXISTS domainfo;");
			db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
			db.execSQL("DROP TABLE IF EXISTS channelinfo;");
			db.execSQL("DROP TABLE IF EXISTS groupinfo;");
			db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
			db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
			db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
			db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
			db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
			db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
			// wifiQrcode and shipin7_deviceinfo are not in this list. onCreate then tries to
			// create all seven tables, and any table that already exists makes its builder return
			// false quietly.
			db.execSQL("DROP TABLE IF EXISTS selectedchannel;"); 

			// Create DEVICE tables.
			onCreate(db);

			// Restore data.
			DeviceDao deviceDAO = new DeviceDao(db);
			// Each migrated DeviceInfo is written in the current deviceinfo layout by DeviceDao,
			// in the order the version-1 query returned them.
			for (DeviceInfo device : devices) {
				deviceDAO.insertDevice(device);
			}
		} else if (2 == oldVersion) {

			// Re-save stored devices, except for version 12 of the com.elvoro.iVMS package.
			if(!((PreferenceStore.getInstance().getVersionCode()==12)&&("com.elvoro.iVMS".equals(CustomApplication.getInstance().getPackageName())))) {
				new ArrayList<>();
				// Each stored device is read with findAll(false) and written back with
				// updateDevice, so every row is saved again through the DAO's current mapping.
				DeviceDao deviceDao = new DeviceDao(db);
				ArrayList<DeviceInfo> devices = deviceDao.findAll(false);
				for (DeviceInfo device : devices) {
					deviceDao.updateDevice(device);
				}
			}
			// Versions 2 and 3 lack the wifiQrcode and shipin7_deviceinfo tables, so both branches
			// create them.
			createWifiQrcodeTable(db);
			createShipin7DeviceTable(db);
		} else if (3 == oldVersion) {
			createWifiQrcodeTable(db);
			createShipin7DeviceTable(db);
		} else if (4 == oldVersion) {
			// Re-saves every shipin7 row. queryDevices(false) returns the login password column as
			// stored, and updateDevice passes it through toValues, which encrypts any non-empty
			// value before writing it back by serial number. Example: a stored value p becomes
			// encrypt(p). queryDevices returns null for an empty table, hence the null check.
			Shipin7DeviceTable dao = new Shipin7DeviceTable(db);
			ArrayList<WifiSettings> shipin7Devices = dao.queryDevices(false);
			if (shipin7Devices != null) {
				for (WifiSettings device : shipin7Devices) {
					dao.updateDevice(device);
				}
			}
		}
	}

	/**
	 * Returns false instead of throwing when the statement fails, for instance when the table
	 * already exists. chDeviceName and chDDNSMarker are NOT NULL, so every insert must supply
	 * both.
	 */
	private static boolean createDeviceTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE deviceinfo ");
			builder.append("(");
			builder.append("nDeviceID INTEGER primary key autoincrement, ");
			builder.append("chDeviceName text not null, ");
			builder.append("chDeviceSerialNo text ,");
			builder.append("nDeviceType INTEGER, ");
			builder.append("nRegMode INTEGER, ");
			builder.append("chDeviceAddr text, ");
			builder.append("nDevicePort INTEGER, ");
			builder.append("chDeviceLoginName text, ");
			builder.append("chDeviceLoginPwd text, ");
			builder.append("nChannelNum INTEGER, ");
			builder.append("nStartChan INTEGER, ");
			builder.append("nIPChannelNum INTEGER, ");
			builder.append("nStartIPChan INTEGER, ");
			builder.append("nZeroChannelNum INTEGER, ");
			builder.append("nStartZeroChannelNo INTEGER, ");
			builder.append("chDDNSAddress text ,");
			builder.append("chDDNSMarker text not null, ");
			builder.append("nDDNSPort INTEGER, ");
			builder.append("nAlarmRcvFlag INTEGER, ");
			builder.append("nMsgPushFlag INTEGER, ");
			builder.append("nDomainID INTEGER, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("nReserve3 INTEGER, ");
			builder.append("chReserve1 text, ");
			builder.append("chReserve2 text, ");
			builder.append("chReserve3 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * channelinfo rows link to a device only through nDeviceID. There is no primary or foreign
	 * key, so duplicate rows are possible and deleting a device does not cascade here.
	 */
	private static boolean createChannelTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE channelinfo ");
			builder.append("(");
			builder.append("nDeviceID INTEGER, ");
			builder.append("nChannelNo INTEGER, ");
			builder.append("chChannelName text, ");
			builder.append("nChannelType INTEGER, ");
			builder.append("nEnable INTEGER, ");
			builder.append("nUpdateName INTEGER, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("chReserve1 text ,");
			builder.append("chReserve2 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * nFavoriteID is the autoincrement group id. favoriteiteminfo rows carry the same column to
	 * point back at their group.
	 */
	private static boolean createFavoriteTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE favoriteinfo ");
			builder.append("(");
			builder.append("nFavoriteID INTEGER primary key autoincrement, ");
			builder.append("chFavoriteName text, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("chReserve1 text, ");
			builder.append("chReserve2 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * This table has no key. An item points at its group through nFavoriteID and at a channel
	 * through nDeviceID, nChannelType and nChannelNo.
	 */
	private static boolean createFavoriteItemTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE favoriteiteminfo ");
			builder.append("(");
			builder.append("nFavoriteID INTEGER, ");
			builder.append("nDeviceID INTEGER, ");
			builder.append("nChannelType INTEGER, ");
			builder.append("nChannelNo INTEGER, ");
			builder.append("nStreamType INTEGER, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("chReserve1 text, ");
			builder.append("chReserve2 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * nSelectedID is the table's own autoincrement key, so nothing stops the same channel from
	 * being stored more than once.
	 */
	private static boolean createSelectedChannelTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE selectedchannel ");
			builder.append("(");
			builder.append("nSelectedID INTEGER primary key autoincrement, ");
			builder.append("nDeviceID INTEGER, ");
			builder.append("nChannelType INTEGER, ");
			builder.append("nChannelNo INTEGER, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("chReserve1 text, ");
			builder.append("chReserve2 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}


	/**
	 * nEncryptionType defaults to 0 when an insert leaves it out, and chSSID is NOT NULL.
	 */
	private static boolean createWifiQrcodeTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE wifiQrcode ");
			builder.append("(");
			builder.append("nWifiQRID INTEGER primary key autoincrement, ");
			builder.append("chSSID text not null,");
			builder.append("chPassword text,");
			builder.append("nEncryptionType integer default 0 ");
			builder.append(")");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Shipin7DeviceTable maps WifiSettings fields onto these columns and looks rows up by
	 * chDeviceSerialNo. chAccount is NOT NULL.
	 */
	private static boolean createShipin7DeviceTable(SQLiteDatabase db) {
		boolean result = true;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE shipin7_deviceinfo ");
			builder.append("(");
			builder.append("nDeviceID INTEGER primary key autoincrement, ");
			builder.append("chAccount text not null, ");
			builder.append("chDeviceName text , ");
			builder.append("nDeviceType INTEGER, ");
			builder.append("chDeviceSerialNo text, ");//序列号
			builder.append("chDeviceLoginName text, ");
			builder.append("chDeviceLoginPwd text, ");
			builder.append("nReserve1 INTEGER, ");
			builder.append("nReserve2 INTEGER, ");
			builder.append("nReserve3 INTEGER, ");
			builder.append("chReserve1 text, ");
			builder.append("chReserve2 text, ");
			builder.append("chReserve3 text ");
			builder.append(");");
			db.execSQL(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

}
