/*
 * Restarts the app's data layer in tests as a cold start would, and gives direct SQL access to the
 * same database file. start clears the static instance field of every singleton listed in
 * SINGLETONS, then initialises PreferenceStore and DatabaseManager again. The files on disk are
 * kept, so tests call start between steps to read back what was saved rather than what is held in
 * memory.
 */
package com.elvoro.iVMS.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test helper: starts the data layer as the app does at start, with no singleton left from an earlier start. */
public final class DataLayer {
    /**
     * Every class here must declare a static field named exactly "instance", or getDeclaredField
     * throws and start fails.
     */
    private static final Class<?>[] SINGLETONS = {
            PreferenceStore.class, DatabaseManager.class, DeviceRepositoryImpl.class, GroupStore.class,
            MemoryChannelCache.class, DeviceManager.class, ChannelSettingRegistry.class, CloudMessageManager.class };

    /** A new start of the app over the same files. */
    public static Context start() throws Exception {
        for (Class<?> type : SINGLETONS) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // A null target is correct because the field is static.
            field.set(null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance().init(context);
        // Preferences are initialised before the database manager, in the same order as at the
        // app's start.
        DatabaseManager.getInstance().initialize(context);
        return context;
    }

    /** The app database file, opened beside the app's own connection. */
    public static SQLiteDatabase open() {
        // A second connection beside the app's own, so tests can read the raw stored values;
        // CREATE_IF_NECESSARY lets the upgrade test build an old schema before the app opens the
        // file.
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("database.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public static String queryString(String sql, String... args) {
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(sql, args);
        // Returns the first column of the first row, or null when the query returns no rows; both
        // the cursor and the connection are closed on every call.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }
}
