/*
 * Keeps an in-memory list of Camera2 devices in step with DatabaseManager, reached through the
 * lazily built singleton from getInstance. The constructor fills the list from the database,
 * turning each stored device and its RecordConfig rows into a Camera2 with ChannelStream entries.
 * Adding runs validation (required fields, title clash, duplicate address, a cap of 256) and then
 * registerDevice, which writes to the database first and only then appends to the list. addDevice,
 * addDevices, removeDevice and the lookups hold lock; the private helpers take no lock of their
 * own. Channel and device listeners sit in three separate lists and are called after successful
 * database writes.
 */
package com.elvoro.iVMS.device.impl;

import android.text.TextUtils;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.database.model.DeviceInfo;
import com.elvoro.iVMS.database.model.RecordConfig;
import com.elvoro.iVMS.device.api.DeviceRepository;
import com.elvoro.iVMS.device.api.OnChannelAddedListener;
import com.elvoro.iVMS.device.api.OnChannelRemovedListener;
import com.elvoro.iVMS.device.api.OnDeviceChangedListener;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceRepositoryImpl implements DeviceRepository {

    /**
     * Built by getInstance under the class monitor; because the constructor reads the database,
     * the first getInstance call pays for that load.
     */
    private static DeviceRepositoryImpl instance;
    /**
     * Raw list of Camera2, filled by loadDevices and registerDevice and shrunk by removeDevice;
     * guarded by lock, and the add paths refuse to grow it past 256.
     */
    private final ArrayList devices = new ArrayList();
    /**
     * The three listener lists are guarded by their own monitors when adding, not by lock; null
     * listeners are dropped and the same listener can be added twice and then be called twice.
     */
    private final ArrayList channelAddedListeners = new ArrayList();
    private final ArrayList deviceListeners = new ArrayList();
    private final ArrayList channelRemovedListeners = new ArrayList();
    /**
     * Guards devices; Java monitors are reentrant, so a method holding it can call findDeviceById,
     * which takes it again.
     */
    private final Object lock = new Object();

    private DeviceRepositoryImpl() {
        loadDevices();
    }

    // Appends "(counter)" to the name, cut to 32 characters, until the name is unused
    private String makeUniqueName(String baseName, int counter) {
        String uniqueName;
        while (true) {
            // Counts the digits of counter for up to three digits; with the two brackets, counter
            // 12 makes a 4-character suffix.
            int digits = counter >= 100 ? 3 : (counter >= 10 ? 2 : 1);
            int suffixLength = digits + 2; // "()" brackets
            // Example: a 31-character base with counter 2 needs 34 characters, so deficit is 2 and
            // the first 29 characters plus "(2)" give exactly 32.
            if (baseName.length() + suffixLength > 32) {
                int deficit = (baseName.length() + suffixLength) - 32;
                uniqueName = new StringBuffer()
                        .append(baseName.substring(0, baseName.length() - deficit))
                        .append("(").append(counter).append(")")
                        .toString();
            } else {
                uniqueName = new StringBuffer()
                        .append(baseName)
                        .append("(").append(counter).append(")")
                        .toString();
            }

            new StringBuilder().append("LocalDeviceManager1 : ").append(uniqueName).toString();
            // Each retry rebuilds from the untouched baseName, so suffixes don't pile up: with
            // "Cam(2)" taken the next try is "Cam(3)", not "Cam(2)(3)".
            if (!nameExists(uniqueName)) return uniqueName;
            counter++;
        }
    }

    /**
     * Exact, case-sensitive match against each device's getTitle; it takes no lock, and its
     * callers in addDevices already hold lock.
     */
    private boolean nameExists(String name) {
        Iterator iter = devices.iterator();
        while (iter.hasNext()) {
            Camera2 device = (Camera2) iter.next();
            if (device.getTitle().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the device and all its channel records in one insertChannels call, then mirrors the
     * returned id into memory. A negative id reports 5001 and leaves the device and the list
     * unchanged. On success the same id goes onto the device and onto every stream's id field
     * before the device is appended, so each stream carries its owner's record id.
     */
    private boolean registerDevice(Camera2 device) {
        ArrayList records = new ArrayList();
        Iterator entries = device.getEntries().iterator();
        while (entries.hasNext()) {
            ChannelStream stream = (ChannelStream) entries.next();
            records.add(stream.toStreamInfo());
        }

        long id = DatabaseManager.getInstance().insertChannels(device.toData(), records);
        if (id < 0) {
            ErrorReporter.getInstance().report(5001);
            return false;
        }
        device.setRecordId(id);
        Iterator streams = device.getEntries().iterator();
        while (streams.hasNext()) {
            ((ChannelStream) streams.next()).id = id;
        }
        devices.add(device);
        return true;
    }

    public static DeviceRepository getInstance() {
        // Synchronizing on the class means concurrent first calls build one instance and do one
        // database load.
        synchronized (DeviceRepositoryImpl.class) {
            if (instance == null) {
                instance = new DeviceRepositoryImpl();
            }
            return instance;
        }
    }

    /**
     * Checks null (5606), required fields, title clash (5100), duplicate address and the 256 cap
     * in that order, stopping at the first failure so one code is reported. Devices sharing the
     * candidate's record id are skipped in the title and duplicate checks, so re-checking a device
     * already in the list doesn't clash with itself.
     */
    private boolean isValidNewDevice(Camera2 device) {
        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        // Has to run before isDuplicateDevice, which calls equals on ftpPath, or on model and
        // serial, and relies on them being non-empty after this check.
        if (isDeviceInvalid(device)) {
            return false;
        }
        Iterator iter = devices.iterator();
        while (iter.hasNext()) {
            Camera2 other = (Camera2) iter.next();
            if (other.getRecordId() == device.getRecordId()) continue;
            if (device.getTitle().equals(other.getTitle())) {
                ErrorReporter.getInstance().report(5100);
                return false;
            }
        }
        if (isDuplicateDevice(device)) {
            return false;
        }
        if (devices.size() >= 256) {
            ErrorReporter.getInstance().report(5103);
            return false;
        }
        return true;
    }

    /**
     * Replaces the list with what the database holds: a null device list leaves it empty, and a
     * device without channel rows is still added with no entries. Its only caller is the
     * constructor, so it runs without lock.
     */
    private void loadDevices() {
        devices.clear();
        ArrayList loadedDevices = DatabaseManager.getInstance().listDevices();
        if (loadedDevices != null) {
            Iterator iter = loadedDevices.iterator();
            while (iter.hasNext()) {
                DeviceInfo deviceInfo = (DeviceInfo) iter.next();
                Camera2 device = new Camera2();
                device.applyData(deviceInfo);
                ArrayList channels = DatabaseManager.getInstance().listChannels(device.getRecordId());
                if (channels != null && !channels.isEmpty()) {
                    Iterator chIter = channels.iterator();
                    while (chIter.hasNext()) {
                        RecordConfig config = (RecordConfig) chIter.next();
                        ChannelStream stream = new ChannelStream();
                        // Fields are copied by assignment, not by matching names: duration goes to
                        // type, recordType to index and filePath to title.
                        stream.id = config.recordId;
                        stream.type = config.duration;
                        stream.index = config.recordType;
                        stream.title = config.filePath;
                        stream.setLevel(config.quality);
                        stream.autoPlay = config.enabled;
                        stream.active = config.locked;
                        device.addEntry(stream);
                    }
                }
                devices.add(device);
            }
        }
    }

    /**
     * Returns true and reports one code for the first missing field: empty title 5108; for state2
     * 1, empty ftpPath 5109 or port not above zero 5110; otherwise empty serial 5112 or empty
     * model 5111. Only when all of those pass is an empty note checked, reporting 5113. Example:
     * state2 0 with both serial and model empty reports only 5112.
     */
    private static boolean isDeviceInvalid(Camera2 device) {
        boolean invalid = false;
        if (TextUtils.isEmpty(device.getTitle())) {
            ErrorReporter.getInstance().report(5108);
            invalid = true;
        } else if (device.state2 == 1) {
            if (TextUtils.isEmpty(device.ftpPath)) {
                ErrorReporter.getInstance().report(5109);
                invalid = true;
            } else if (device.port <= 0) {
                ErrorReporter.getInstance().report(5110);
                invalid = true;
            }
        } else {
            if (TextUtils.isEmpty(device.serial)) {
                ErrorReporter.getInstance().report(5112);
                invalid = true;
            } else if (TextUtils.isEmpty(device.model)) {
                ErrorReporter.getInstance().report(5111);
                invalid = true;
            }
        }
        if (!invalid && TextUtils.isEmpty(device.getNote())) {
            ErrorReporter.getInstance().report(5113);
            return true;
        }
        return invalid;
    }

    /**
     * Devices with different record ids are duplicates when their state2 values match and, for
     * state2 1, ftpPath and port also match, or otherwise model, serial and httpPort all match;
     * the first hit reports 5101. Example: same serial and model with httpPort 80 against 8080 is
     * not a duplicate.
     */
    private boolean isDuplicateDevice(Camera2 device) {
        Iterator iter = devices.iterator();
        while (iter.hasNext()) {
            Camera2 other = (Camera2) iter.next();
            if (other.getRecordId() == device.getRecordId()) continue;
            boolean duplicate = false;
            if (other instanceof Camera2) {
                if (other.state2 == device.state2) {
                    if (other.state2 == 1) {
                        if (device.ftpPath.equals(other.ftpPath) && device.port == other.port) {
                            duplicate = true;
                        }
                    } else {
                        if (device.model.equals(other.model) &&
                                device.serial.equals(other.serial) &&
                                other.httpPort == device.httpPort) {
                            duplicate = true;
                        }
                    }
                }
            }
            if (duplicate) {
                ErrorReporter.getInstance().report(5101);
                return true;
            }
        }
        return false;
    }

    @Override
    public final Camera2 findDeviceByName(String name) {
        // A null or empty name returns null without scanning. The match is on getLocation, not
        // getTitle.
        if (!TextUtils.isEmpty(name)) {
            synchronized (lock) {
                Iterator iter = devices.iterator();
                while (iter.hasNext()) {
                    Camera2 device = (Camera2) iter.next();
                    if (name.equals(device.getLocation())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final ArrayList getDevices() {
        synchronized (lock) {
            // Returns a shallow copy so callers can iterate outside lock; the Camera2 objects
            // inside are the live ones, so changes to them show up in the repository.
            return (ArrayList) devices.clone();
        }
    }

    @Override
    public final ArrayList addDevices(ArrayList deviceList) {
        // Returns null rather than an empty list for a null or empty input, after reporting 5606.
        if (deviceList == null || deviceList.isEmpty()) {
            ErrorReporter.getInstance().report(5606);
            return null;
        }
        synchronized (lock) {
            ArrayList added = new ArrayList();
            Iterator iter = deviceList.iterator();
            while (iter.hasNext()) {
                Camera2 device = (Camera2) iter.next();
                boolean canAdd = false;
                // A null entry is reported and skipped while the rest of the batch goes on.
                if (device == null) {
                    ErrorReporter.getInstance().report(5606);
                } else if (!isDeviceInvalid(device) && !isDuplicateDevice(device)) {
                    // The list grows as each device registers, so in a batch crossing 256 the
                    // later devices are reported with 5103 and left out.
                    if (devices.size() >= 256) {
                        ErrorReporter.getInstance().report(5103);
                    } else {
                        canAdd = true;
                    }
                }
                if (canAdd) {
                    // Unlike addDevice, a title in use is renamed rather than refused: it is cut
                    // to 32 characters and, if taken, passed to makeUniqueName from 2, so a second
                    // "Lobby" becomes "Lobby(2)". The caller's Camera2 keeps the new title even
                    // when registerDevice then fails.
                    String name = device.getTitle();
                    if (name.length() > 32) {
                        name = name.substring(0, 32);
                    }
                    if (nameExists(name)) {
                        name = makeUniqueName(name, 2);
                    }
                    device.setTitle(name);
                    if (registerDevice(device)) {
                        added.add(device);
                    }
                }
            }
            // Holds only the devices that registered; refused or failed ones are left out, with
            // their cause sent only through ErrorReporter.
            return added;
        }
    }

    @Override
    public final void addChannelRemovedListener(OnChannelRemovedListener listener) {
        synchronized (channelRemovedListeners) {
            if (listener != null) {
                channelRemovedListeners.add(listener);
            }
        }
    }

    @Override
    public final void addChannelAddedListener(OnChannelAddedListener listener) {
        synchronized (channelAddedListeners) {
            if (listener != null) {
                channelAddedListeners.add(listener);
            }
        }
    }

    @Override
    public final void addDeviceChangedListener(OnDeviceChangedListener listener) {
        synchronized (deviceListeners) {
            if (listener != null) {
                deviceListeners.add(listener);
            }
        }
    }

    @Override
    public final boolean removeDevice(long id) {
        boolean removed = false;
        synchronized (lock) {
            // Looked up before removal because its location is still needed after it leaves the
            // list; findDeviceById takes lock again, which reentrancy allows.
            Camera2 device = findDeviceById(id);
            if (DatabaseManager.getInstance().removeById(id)) {
                Iterator iter = devices.iterator();
                while (iter.hasNext()) {
                    Camera2 d = (Camera2) iter.next();
                    if (d.getRecordId() == id) {
                        // Removing through the list and breaking at once leaves the iterator
                        // unused afterwards, so no ConcurrentModificationException is thrown.
                        devices.remove(d);
                        removed = true;
                        break;
                    }
                }
            }
            if (!removed) {
                return false;
            }
            // Clears the device's related entries from GroupStore and MemoryChannelCache by the
            // same id, and from CloudMessageManager by location when the device has one.
            GroupStore.getInstance().deleteChannelById(id);
            MemoryChannelCache.getInstance().removeChannelsOfDevice(id);
            if (device != null && !TextUtils.isEmpty(device.getLocation())) {
                CloudMessageManager.getInstance().removeDeviceByName(device.getLocation());
            }
            return true;
        }
    }

    @Override
    public final boolean insertChannel(ChannelStream stream) {
        if (stream == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        return DatabaseManager.getInstance().insertGroup(stream.toStreamInfo());
    }

    @Override
    public final boolean canAddDevice(Camera2 device) {
        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        return isValidNewDevice(device);
    }

    @Override
    public final boolean addDeviceAndNotify(Camera2 device, boolean notify) {
        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        synchronized (lock) {
            boolean added = isValidNewDevice(device)
                    && DatabaseManager.getInstance().updateChannel(device.toData());
            if (added && notify) {
                Iterator iter = deviceListeners.iterator();
                while (iter.hasNext()) {
                    ((OnDeviceChangedListener) iter.next()).onDeviceChanged(device);
                }
            }
            return added;
        }
    }

    @Override
    public final Camera2 findDeviceById(long id) {
        synchronized (lock) {
            Iterator iter = devices.iterator();
            while (iter.hasNext()) {
                Camera2 device = (Camera2) iter.next();
                if (id == device.getRecordId()) {
                    return device;
                }
            }
            return null;
        }
    }

    @Override
    public final boolean hasOnlineDevice() {
        synchronized (lock) {
            Iterator iter = devices.iterator();
            while (iter.hasNext()) {
                Camera2 device = (Camera2) iter.next();
                if (device.flags == 1) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final boolean updateChannel(ChannelStream stream) {
        if (stream == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        return DatabaseManager.getInstance().deleteGroup(stream.toStreamInfo());
    }

    @Override
    public final boolean addDevice(Camera2 device) {
        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }
        synchronized (lock) {
            return isValidNewDevice(device) ? registerDevice(device) : false;
        }
    }

    @Override
    public final int getDeviceCount() {
        synchronized (lock) {
            return devices.size();
        }
    }

    @Override
    public final boolean addChannelAndNotify(ChannelStream stream) {
        if (updateChannel(stream)) {
            Iterator iter = channelAddedListeners.iterator();
            while (iter.hasNext()) {
                ((OnChannelAddedListener) iter.next()).onChannelAdded(stream);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeChannelAndNotify(ChannelStream stream) {
        if (!updateChannel(stream)) {
            return false;
        }
        Iterator iter = channelRemovedListeners.iterator();
        while (iter.hasNext()) {
            ((OnChannelRemovedListener) iter.next()).onChannelRemoved(stream);
        }
        return true;
    }
}
