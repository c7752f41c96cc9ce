/*
 * Checks the app database schema and its upgrades. The first test lets the app create the database
 * and expects version 5 with seven named tables, leaving out SQLite's and Android's own
 * bookkeeping tables. The second test builds, in turn, a database for each older version 1 to 4 by
 * hand, stamps that version and restarts the data layer so the app upgrades it. It then checks
 * that the stored device reads back with its fields, with its password decrypted to "secret", and
 * with the extra data that each version carries.
 */
package com.elvoro.iVMS.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.net.crypto.CipherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void opensAtVersionFiveWithItsSevenTables() throws Exception {
        DataLayer.start();
        SQLiteDatabase db = DataLayer.open();
        // Version 5 is the schema the upgrade test expects all older files to reach.
        assertEquals(5, db.getVersion());
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", null);
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        assertEquals(Arrays.asList("channelinfo", "deviceinfo", "favoriteinfo", "favoriteiteminfo",
                "selectedchannel", "shipin7_deviceinfo", "wifiQrcode"), tables);
    }

    @Test
    public void upgradesFromEachOlderVersionKeepTheStoredDevices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The encrypted password that the rows for versions 3 and 4 hold, so all four versions
        // must decrypt to "secret".
        String stored = new CipherUtil("DESede", "DESEDE_KEY_PLACEHOLDER").encrypt("secret");
        for (int version = 1; version <= 4; version++) {
            // Each version starts from a deleted file, so no table or row carries over from the
            // last pass.
            context.deleteDatabase("database.db");
            SQLiteDatabase db = DataLayer.open();
            if (version == 1) {
                // Version 1 has its own deviceinfo schema without the chDDNSMarker column and no
                // other tables, and stores the password in clear.
                db.execSQL("CREATE TABLE deviceinfo (nDeviceID INTEGER primary key autoincrement, chDeviceName text,"
                        + " chDeviceSerialNo text, nRegMode INTEGER, chDeviceAddr text, nDevicePort INTEGER,"
                        + " chDeviceLoginName text, chDeviceLoginPwd text, nChannelNum INTEGER, nDomainID INTEGER,"
                        + " nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text)");
                db.execSQL("INSERT INTO deviceinfo (chDeviceName, chDeviceSerialNo, nRegMode, chDeviceAddr, nDevicePort,"
                        + " chDeviceLoginName, chDeviceLoginPwd, nChannelNum) VALUES ('Gate', 'SN1', 0, '10.0.0.9', 8000,"
                        + " 'admin', 'secret', 4)");
            } else {
                // Versions 2 to 4 start from the current schema, then drop the tables their
                // version lacks: wifiQrcode and shipin7_deviceinfo for 2 and 3.
                new DatabaseHelper(context).onCreate(db);
                if (version < 4) {
                    db.execSQL("DROP TABLE wifiQrcode");
                    db.execSQL("DROP TABLE shipin7_deviceinfo");
                } else {
                    // Version 4 also holds a cloud device whose password is stored in clear.
                    db.execSQL("INSERT INTO shipin7_deviceinfo (chAccount, chDeviceName, nDeviceType, chDeviceSerialNo,"
                            + " chDeviceLoginPwd) VALUES ('me', 'Cloud', 1, 'C1', 'cloudpw')");
                }
                // Version 2 kept passwords in clear; from version 3 on they are encrypted
                db.execSQL("INSERT INTO deviceinfo (chDeviceName, chDeviceSerialNo, nRegMode, chDeviceAddr, nDevicePort,"
                        + " chDeviceLoginName, chDeviceLoginPwd, nChannelNum, chDDNSMarker) VALUES ('Gate', 'SN1', 1,"
                        + " '10.0.0.9', 8000, 'admin', ?, 4, '')", new Object[] {version == 2 ? "secret" : stored});
            }
            // The version is stamped after the rows are written, so the restart upgrades from
            // exactly this version.
            db.setVersion(version);
            db.close();

            DataLayer.start();
            ArrayList devices = DeviceRepositoryImpl.getInstance().getDevices();
            assertEquals("from version " + version, 1, devices.size());
            Camera2 device = (Camera2) devices.get(0);
            assertEquals("Gate", device.getTitle());
            assertEquals("SN1", device.getLocation());
            assertEquals("10.0.0.9", device.ftpPath);
            assertEquals(8000, device.port);
            // state2 must be 1 from every version, including version 1, whose row stores nRegMode
            // 0.
            assertEquals(1, device.state2);
            assertEquals("from version " + version, "secret", device.getUrl());
            if (version == 1) {
                // nChannelNum 4 in the version 1 row must come back as protocol.
                assertEquals(4, device.protocol);
            }
            if (version == 4) {
                Device cloud = DeviceManager.getInstance().findChannelByName("C1");
                assertEquals("cloudpw", cloud.getUrl());
                // Reading the raw column after the upgrade shows the cloud password now differs
                // from its clear text, while the device still reads back "cloudpw".
                assertNotEquals("cloudpw", DataLayer.queryString("SELECT chDeviceLoginPwd FROM shipin7_deviceinfo"));
            }
        }
    }
}
