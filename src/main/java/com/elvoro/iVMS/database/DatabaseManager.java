/*
 * Acts as a process-wide facade over the database. getInstance hands out one lazily created
 * DatabaseManager, and initialize opens the writable database once and builds one DAO per table on
 * the shared handle. Most public methods lock on the instance and delegate to a single DAO, adding
 * null checks. The two insert methods chain two DAOs: they write a parent row first, then stamp
 * its new id into the child records before inserting them. initialize must succeed before any
 * other call, because the DAO fields are null until then and only clearAll, removeById and
 * removeBySerial check the flag.
 */
package com.elvoro.iVMS.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.cache.DatabaseStore;
import com.elvoro.iVMS.database.model.ChannelEntry;
import com.elvoro.iVMS.database.model.ChannelInfo;
import com.elvoro.iVMS.database.model.DeviceInfo;
import com.elvoro.iVMS.database.model.NamedRecord;
import com.elvoro.iVMS.database.model.RecordConfig;
import com.elvoro.iVMS.database.model.WifiQrEntry;
import com.elvoro.iVMS.database.model.WifiSettings;

import java.util.ArrayList;

public final class DatabaseManager implements DatabaseStore {
	private static DatabaseStore         instance = null;
	private boolean                      initialized;
	private SQLiteDatabase               db;
	private DatabaseHelper               helper;
	private Context                      context;
	/**
	 * Each field's type, not its name, tells which table it serves. favoriteItemDao is the
	 * ChannelDao, groupDao the FavoriteDao, channelDao the FavoriteItemDao, bookmarkDao the
	 * SelectedChannelDao and alarmDao the WifiQrcodeDao.
	 */
	private DeviceDao        			 legacyDeviceDao;
	private ChannelDao       favoriteItemDao;
	private FavoriteDao            groupDao;
	private FavoriteItemDao        channelDao;
	private SelectedChannelDao     bookmarkDao;
	private WifiQrcodeDao                alarmDao;
	private Shipin7DeviceTable shipinDeviceDao;
	private DatabaseManager() {
		initialized = false;
	}

	public static DatabaseStore getInstance() {
		// The class-level lock stops two threads from each creating an instance. The static field
		// is typed as the DatabaseStore interface.
		synchronized (DatabaseManager.class) {
			if (DatabaseManager.instance == null) {
				DatabaseManager.instance = new DatabaseManager();
			}
			return DatabaseManager.instance;
		}
	}

	@Override
	public boolean initialize(Context context) {
		synchronized (this) {
			// Repeat calls return true without reopening, and the first caller's Context is the
			// one kept. getWritableDatabase runs DatabaseHelper.onCreate or onUpgrade when needed,
			// before any DAO is built.
			if (!this.initialized) {
				this.context = context;
				this.helper = new DatabaseHelper(this.context);
				this.db = this.helper.getWritableDatabase();
				this.initialized = true;
				this.legacyDeviceDao  = new DeviceDao(this.db);
				this.favoriteItemDao  = new ChannelDao(this.db);
				this.groupDao         = new FavoriteDao(this.db);
				this.channelDao       = new FavoriteItemDao(this.db);
				this.bookmarkDao      = new SelectedChannelDao(this.db);
				this.alarmDao         = new WifiQrcodeDao(this.db);
				this.shipinDeviceDao  = new Shipin7DeviceTable(this.db);
			}
			return true;
		}
	}

	@Override
	public boolean close() {
		synchronized (this) {
			// Only delegates to the SelectedChannelDao's deleteAllChannels and returns its result.
			// The database handle stays open.
			return this.bookmarkDao.deleteAllChannels();
		}
	}

	@Override
	public boolean clearAll() {
		synchronized (this) {
			if (!this.initialized) {
				return false;
			}
			// Empties shipin7_deviceinfo only; the other tables are untouched.
			return shipinDeviceDao.deleteAll();
		}
	}

	@Override
	public long insertDevice(WifiSettings device) {
		synchronized (this) {
			if (device == null) {
				return -1;
			}
			return this.shipinDeviceDao.insertDevice(device);
		}
	}

	@Override
	public long insertChannels(DeviceInfo device, ArrayList<RecordConfig> channels) {
		synchronized (this) {
			// Insert device.
			if (device == null) {
				return -1;
			}

			// DeviceDao signals failure with -1, which is passed straight back before any channel
			// is touched.
			long deviceID = this.legacyDeviceDao.insertDevice(device);
			if (deviceID == (-1)) {
				return deviceID;
			}

			// Update channels.
			if (channels != null) {
				for (RecordConfig channel : channels) {
					// Every channel is stamped with the new device id before insertion, so its row
					// references that device.
					channel.recordId = deviceID;
				}
			}

			// Insert channels.
			ChannelDao dao = this.favoriteItemDao;
			if (channels != null) {
				for (RecordConfig channel : channels) {
					// Stops at the first failed channel insert but still returns the device id.
					// Example: device id 7 with three channels whose second insert fails leaves
					// one channel row and returns 7.
					if (dao.insertChannel(channel) == false) {
						break;
					}
				}
			}
			return deviceID;
		}
	}

	@Override
	public boolean insertGroup(RecordConfig channel) {
		synchronized (this) {
			// Rejects null or a negative recordId, such as the -1 failure id, before reaching
			// ChannelDao.
			if (channel == null || channel.recordId < 0) {
				return false;
			}
			return this.favoriteItemDao.insertChannel(channel);
		}
	}

	@Override
	public boolean updateChannel(DeviceInfo dev) {
		synchronized (this) {
			if (dev == null) {
				return false;
			}
			return this.legacyDeviceDao.updateDevice(dev);
		}
	}

	@Override
	public boolean removeById(long deviceID) {
		synchronized (this) {
			boolean result = false;
			if (this.initialized == true) {
				// The device row is deleted first, and its channel rows are removed only if that
				// succeeds, with one retry. The result is true even if both channel attempts fail.
				if (this.legacyDeviceDao.deleteByDeviceId(deviceID)) {
					// Retry the channel deletion once if it fails.
					if (!this.favoriteItemDao.deleteByDeviceId(deviceID)) {
						this.favoriteItemDao.deleteByDeviceId(deviceID);
					}
					result = true;
				}
			}
			return result;
		}
	}

	@Override
	public boolean deleteDeviceRecord(WifiSettings device) {
		synchronized (this) {
			if (device == null) {
				return false;
			}
			// This calls updateDevice, not a delete: the row whose chDeviceSerialNo equals
			// device.password is overwritten with the record's values.
			return this.shipinDeviceDao.updateDevice(device);
		}
	}

	@Override
	public boolean deleteGroup(RecordConfig channel) {
		synchronized (this) {
			if (channel == null) {
				return false;
			}
			// Delegates to ChannelDao.updateChannel and returns its result.
			return this.favoriteItemDao.updateChannel(channel);
		}
	}

	@Override
	public boolean deleteConfig(WifiQrEntry item) {
		synchronized (this) {
			return alarmDao.updateWifiQrcode(item);
		}
	}

	@Override
	public boolean deleteBySerial(String serialNo) {
		synchronized (this) {
			return this.channelDao.deleteByReserveText(serialNo);
		}
	}

	@Override
	public boolean existsSerial(String serialNo) {
		synchronized (this) {
			// The result comes from the SelectedChannelDao's deleteChannelByReserve call for this
			// serial.
			return this.bookmarkDao.deleteChannelByReserve(serialNo);
		}
	}

	@Override
	public boolean removeBySerial(String serialNo) {
		synchronized (this) {
			if (initialized) {
				return shipinDeviceDao.deleteBySerial(serialNo);
			}
			return false;
		}
	}

	@Override
	public long insertRecord(ChannelEntry item) {
		synchronized (this) {
			return this.bookmarkDao.insertChannel(item);
		}
	}

	@Override
	public long insertConfig(WifiQrEntry item) {
		synchronized (this) {
			return alarmDao.insertWifiQrcode(item);
		}
	}

	@Override
	public long insertDeviceAndChannels(NamedRecord group, ArrayList<ChannelInfo> channels) {
		synchronized (this) {
			// Insert group.
			if (group == null || channels == null || channels.size() <= 0) {
				return (-1);
			}

			// A null group, or a null or empty channel list, has already returned -1 without
			// writing. From here the FavoriteDao id, or its -1 failure, decides what is returned.
			long groupID = this.groupDao.insertFavorite(group);
			if (groupID == (-1)) {
				return groupID;
			}

			// Update channels.
			for (ChannelInfo channel : channels) {
				// Each ChannelInfo's deviceId is set to the new group id, so the FavoriteItemDao
				// rows point at the group.
				channel.deviceId = groupID;
			}

			// Insert channels.
			FavoriteItemDao dao = this.channelDao;
			if (channels != null && channels.size() >= 0) {
				for (ChannelInfo data : channels) {
					// Item insert results are ignored, so the group id is returned even if some
					// items were not stored.
					dao.insertItem(data);
				}
			}
			return groupID;
		}
	}

	@Override
	public boolean hasDevice(long deviceID) {
		synchronized (this) {
			// The answer comes from the SelectedChannelDao's deleteChannelsByDevice call for this
			// id.
			return this.bookmarkDao.deleteChannelsByDevice(deviceID);
		}
	}

	@Override
	public ArrayList<DeviceInfo> listDevices() {
		synchronized (this) {
			return this.legacyDeviceDao.findAll(true);
		}
	}

	@Override
	public ArrayList<RecordConfig> listChannels(long groupID) {
		synchronized (this) {
			return this.favoriteItemDao.findByDeviceId(groupID);
		}
	}

	@Override
	public ArrayList<WifiSettings> listGroups() {
		synchronized (this) {
			// Returns rows with decrypted login passwords (queryDevices(true)). Returns null when
			// the table is empty or the query fails.
			return this.shipinDeviceDao.queryDevices(true);
		}
	}

	@Override
	public ArrayList<ChannelInfo> listGroupMembers(long groupID) {
		synchronized (this) {
			return this.channelDao.findByFavoriteId(groupID);
		}
	}

	@Override
	public boolean deleteChannels(long groupID) {
		synchronized (this) {
			boolean result = false;
			// Member rows are removed only after the favorite row is deleted successfully, and the
			// result is then that of the member delete.
			if (this.groupDao.deleteById(groupID)) {
				result = this.channelDao.deleteByFavoriteId(groupID);
			}
			return result;
		}
	}

	@Override
	public boolean removeGroup(long groupID) {
		synchronized (this) {
			return this.channelDao.deleteByDeviceId(groupID);
		}
	}

	@Override
	public ArrayList<ChannelEntry> listSchedules() {
		synchronized (this) {
			return this.bookmarkDao.queryChannels();
		}
	}

	@Override
	public boolean deleteSchedule(long itemID) {
		synchronized (this) {
			return alarmDao.deleteWifiQrcode(itemID);
		}
	}

	@Override
	public ArrayList<WifiQrEntry> listAll() {
		synchronized (this) {
			return alarmDao.queryWifiQrcodes();
		}
	}

	@Override
	public boolean updateRecord(ChannelEntry item) {
		// Unlike most methods here, this one and removeChannel run without the instance lock and
		// go straight to the SelectedChannelDao.
		return this.bookmarkDao.updateChannel(item);
	}

	@Override
	public boolean removeChannel(long itemID) {
		return this.bookmarkDao.deleteChannelById(itemID);
	}

	@Override
	public boolean flush() {
		synchronized (this) {
			return this.channelDao.deleteReserved();
		}
	}

	@Override
	public ArrayList<NamedRecord> listAccounts() {
		synchronized (this) {
			return this.groupDao.findAll();
		}
	}
}
