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
	public Context context = null;
	public boolean connected = false;
	public boolean versionChanged = false;
	public boolean firstRun = false;
	public int savedVersionCode = 0;
	public boolean initialized = false;
	
	public AppInfo(Context context) {
		this.context = context;
		savedVersionCode = PreferenceStore.getInstance().getVersionCode();
		if (savedVersionCode == 0) {
			firstRun = true;
		}
		int currentVersionCode = getVersionCode();
		if (savedVersionCode != currentVersionCode) {
			PreferenceStore.getInstance().saveVersionCode(currentVersionCode);
			versionChanged = true;
		}
	}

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
	
	// connected is true only when the network is up and Wi-Fi is connected
	public final void refreshNetworkState() {
		if (NetworkUtils.isNetworkConnected()) {
			NetworkInfo mWifi = ConnectivityHelper.getInstance().getConnectivityManager().
					getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWifi != null && NetworkInfo.State.CONNECTED == mWifi.getState()) {
				this.connected = true; 
			} else {
				this.connected = false;
			}
		} else {
			this.connected = false;
		}
	}
}
