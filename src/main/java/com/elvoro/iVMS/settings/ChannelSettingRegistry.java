/*
 * Keeps an in-memory list of Snapshot objects that mirrors configuration rows in DatabaseManager.
 * getEntries fills the list once from the stored rows. add and update validate with isValid, write
 * to the database under a private lock, and then change the matching in-memory snapshot. findById
 * gives update its lookup by the stored id kept in timestamp.
 */
package com.elvoro.iVMS.settings;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.database.model.WifiQrEntry;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.entity.Snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelSettingRegistry {
    private static ChannelSettingRegistry instance;
    public final ArrayList entries = new ArrayList();
    /**
     * Set once the first getEntries call has loaded the stored rows; it is checked without a lock.
     */
    private Boolean loaded = false;
    /**
     * Guards add and update only; getEntries and findById do not take it.
     */
    private final Object lock = new Object();
    
    public static ChannelSettingRegistry getInstance() {
        synchronized(ChannelSettingRegistry.class) {
            if (instance == null) {
                instance = new ChannelSettingRegistry();
            }

            return instance;
        }
    }
    
    /**
     * Path and name must be non-null, since equals is called on them. For example, type 2 with an
     * empty name passes, while type 0 with an empty name fails, and so does type 3.
     */
    public static Boolean isValid(Snapshot snapshot) {
        if (snapshot.type < 0 || snapshot.type > 2) {
            return false;
        }
        
        if (snapshot.path.equals("")) {
            return false;
        }
        
        // Type 2 must have an empty name, every other type needs one
        if (snapshot.type != 2 && snapshot.name.equals("")) {
            return false;
        }
        
        if (snapshot.type == 2 && !snapshot.name.equals("")) {
            return false;
        }
        
        return true;
    }
    
    public final Snapshot findById(int timestamp) {
        if (entries != null || !entries.isEmpty()) {
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Snapshot snapshot = (Snapshot) iterator.next();
                // The int argument is widened to long for the comparison, and the first matching
                // snapshot is returned.
                if (timestamp == snapshot.timestamp) {
                    return snapshot;
                }
            }
        }
        return null;
    }
    
    public final Boolean add(Snapshot snapshot) {
        synchronized(lock) {
            if (!isValid(snapshot)) {
                return false;
            }
            
            // A non-negative row id becomes the snapshot's timestamp, for example 7, which
            // findById and update later look up.
            long timestamp1 = DatabaseManager.getInstance().insertConfig(snapshot.toData());
         
            if (timestamp1 < 0) {
                ErrorReporter.getInstance().report(0x1389);
                return false;
            } else {
                snapshot.timestamp = timestamp1;
                entries.add(snapshot);
                
                return true;
            }
        }
    }
    
    public final List getEntries() {
    
        if (!loaded) {
            // Each stored row maps wifiQrId to timestamp, ssid to path, password to name and
            // encryptionType to type.
            ArrayList wifiEntries = DatabaseManager.getInstance().listAll();
            if (wifiEntries != null && !wifiEntries.isEmpty()) {
                Iterator iterator = wifiEntries.iterator();
                
                while (iterator.hasNext()) {
                    WifiQrEntry wifiEntry = (WifiQrEntry) iterator.next();
                    Snapshot snapshot = new Snapshot();
                    
                    snapshot.timestamp = wifiEntry.wifiQrId;
                    snapshot.path = wifiEntry.ssid;
                    snapshot.name = wifiEntry.password;
                    snapshot.type = wifiEntry.encryptionType;
                    
                    entries.add(snapshot);
                }
            }
            
            loaded = true;
        }
            
        // The live list is returned, the same one that add appends to.
        return entries;
    }
    
    public final Boolean update(Snapshot snapshot) {
        synchronized(lock) {
            if (!isValid(snapshot)) {
                return false;
            }
            
            Snapshot exsitSnapshot = findById((int) snapshot.timestamp);
            if (exsitSnapshot == null) {
                return false;
            }
        
        
            // The snapshot's data goes to deleteConfig. Only on success are path, name and type
            // copied onto the existing entry, whose timestamp stays as it was.
            Boolean res = DatabaseManager.getInstance().deleteConfig(snapshot.toData());
            
            if (!res) {
                ErrorReporter.getInstance().report(0x138b);
                return false;
            }
            
            exsitSnapshot.path = snapshot.path;
            exsitSnapshot.name = snapshot.name;
            exsitSnapshot.type = snapshot.type;
            
            return true;
        }
    }
}
