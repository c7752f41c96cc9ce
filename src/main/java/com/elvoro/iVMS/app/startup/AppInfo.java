/*
 * Holds startup facts about the installed app and its environment. The constructor compares the
 * version code stored in PreferenceStore with the one the package manager reports. When they
 * differ it saves the new code, and it sets the launch flags from that comparison, so build it
 * once per process before those flags are read. The getters read package data or preferences on
 * every call, while isWifi is only a snapshot that refreshNetworkState overwrites.
 */
package com.elvoro.iVMS.app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvoro.iVMS.app.ConnectivityHelper;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.NetworkUtils;

public final class AppInfo {
	/**
	 * Every method reads packages or preferences through this context, so it must be non-null
	 * before any getter runs.
	 */
	public Context context = null;
	/** The network was up on Wi-Fi at the last refreshNetworkState. */
	public boolean isWifi = false;
	/** This version starts for the first time. */
	public boolean firstLaunch = false;
	/** The app starts for the first time (no version was stored). */
	public boolean cloudEnabled = false;
	/** The version code stored by the last version that ran. */
	public int setupMode = 0;
	/** The loading task has been started in this process. */
	public boolean loadStarted = false;
	/** Cleared when the user leaves the new-feature guide. */
	public boolean showNewFeature = true;
	
	public AppInfo(Context context) {
		this.context = context;
		// Example: stored 40 with installed 41 gives cloudEnabled false, firstLaunch true and 41
		// saved. Stored 0 with installed 41 sets both flags. If the package lookup fails,
		// getVersionCode gives 0, so a stored 0 then sets cloudEnabled but not firstLaunch.
		setupMode = PreferenceStore.getInstance().getVersionCode();
		if (setupMode == 0) {
			cloudEnabled = true;
		}
		int currentVersionCode = getVersionCode();
		if (setupMode != currentVersionCode) {
			PreferenceStore.getInstance().saveVersionCode(currentVersionCode);
			firstLaunch = true;
		}
	}

	/**
	 * Returns 0 when the package lookup throws, the same value that means no version was stored.
	 */
	private int getVersionCode() {
        PackageInfo packageInfo;
        int versionCode=0;
        try {
        	packageInfo = this.context.getPackageManager().getPackageInfo(
        			this.context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
	
	public final String getVersionName() {
    	// Returned only when the package lookup throws; otherwise the installed package's version
    	// name replaces it.
    	String versionName = "4.1.0";
        try {
        	PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return versionName;

    }	
	
	/** The cloud account last signed in, as About shows it. */
	public final String getUserName() {
		return PreferenceStore.getInstance().getSp7Username();
	}

	public final String getAppName() {
		ApplicationInfo info = null;  
		PackageManager packageManager = null;  
		try {  
		    packageManager=context.getPackageManager();  
		    info = packageManager.getApplicationInfo(context.getPackageName(), 0);  
		} catch (PackageManager.NameNotFoundException e) {  
		}  
		return (String)packageManager.getApplicationLabel(info);  
	}
	
	// isWifi is true only when the network is up and Wi-Fi is connected
	public final void refreshNetworkState() {
		// The Wi-Fi NetworkInfo is checked only after the general connectivity check passes, and a
		// null info counts as not Wi-Fi.
		if (NetworkUtils.isNetworkConnected()) {
			NetworkInfo mWifi = ConnectivityHelper.getInstance().getConnectivityManager().
					getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWifi != null && NetworkInfo.State.CONNECTED == mWifi.getState()) {
				this.isWifi = true; 
			} else {
				this.isWifi = false;
			}
		} else {
			this.isWifi = false;
		}
	}
}
