/*
 * Boots the app process. Native libraries load when the class initializes, then onCreate sets up
 * preferences, the database, device and SDK helpers. When cloud support is on, onCreate also picks
 * the cloud endpoint for the account manager from a stored language flag. Other code reaches these
 * helpers through the getters and the static getInstance, and release tears down resources, the
 * session, the SDK and the receiver.
 */
package com.elvoro.iVMS.app;

import android.app.Application;
import android.os.Handler;

import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.app.startup.passworddialog.BlockingPasswordPrompt;
import com.elvoro.iVMS.app.startup.AppInfo;
import com.elvoro.iVMS.app.startup.StartupState;
import com.elvoro.iVMS.app.startup.Placeholder;
import com.elvoro.iVMS.app.startup.ReceiverManager;
import com.elvoro.iVMS.app.startup.SdkHelper;
import com.elvoro.iVMS.app.startup.SdkInitializer;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.business.resource.manager.ResourceManager;
import com.elvoro.iVMS.database.DatabaseManager;

import java.util.Locale;

public class CustomApplication extends Application {
	private static CustomApplication instance;
	public static CustomApplication getInstance() {
		return instance;
	}

	static {
		// Runs once when the class is first loaded, before onCreate. A missing library throws
		// UnsatisfiedLinkError, and the class then fails to initialize.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("SystemTransform");
		System.loadLibrary("streamconvert");
	}

	@Override
	public void onCreate() {
		// Set first, because helpers built below reach the application through getInstance.
		instance = this;
		// Must come before the cloud branch, which reads the isFirstLaunch value that init
		// computes.
		PreferenceStore.getInstance().init(this);
		DatabaseManager.getInstance().initialize(this);
		LocalDeviceBusiness.getInstance().setContext(this);
		// SdkInitializer and Placeholder are built only for what their constructors do; the
		// objects are not kept.
		new SdkInitializer(this);
		receiverManager = new ReceiverManager(this);
		sdkHelper = new SdkHelper(this);
		sessionHelper = new BlockingPasswordPrompt();
		appManager = new AppInfo(this);
		appManager.refreshNetworkState();
		// When the feature is off, networkHelper stays null, so getNetworkHelper can return null.
		if (AppFeatures.networkHelperEnabled) {
			networkHelper = new StartupState(this);
		}
		if (AppFeatures.cloudEnabled) {
			new Placeholder();
			String appName = appManager.getAppName();

			CASClient.setLogPrint(true, true);
			RtspClient.setLogPrint(true);
			// Without the China server option, the international endpoint is always used and the
			// flag is stored as false. With it, a first launch decides by device language and
			// stores the result, and later launches reuse the stored flag. Example: a first launch
			// with language "zh" stores true and picks the Chinese endpoint, and a later launch
			// picks it again even if the device language has changed.
			if (!AppFeatures.chinaServerEnabled) {
				PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(false));
				EzvizAccountManager.getInstance().init(this, "https://intl-cloud.example", appName);
			} else if (PreferenceStore.getInstance().isFirstLaunch()) {
				Locale locale = getResources().getConfiguration().locale;
				String language = locale.getLanguage();
				if (language.endsWith("zh")) {
					PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(true));
					EzvizAccountManager.getInstance().init(this, "https://cn-cloud.example", appName);
				} else {
					PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(false));
					EzvizAccountManager.getInstance().init(this, "https://intl-cloud.example", appName);
				}
			} else {
				if (PreferenceStore.getInstance().isLastLanguageChinese()) {
					EzvizAccountManager.getInstance().init(this, "https://cn-cloud.example", appName);
				} else {
					EzvizAccountManager.getInstance().init(this, "https://intl-cloud.example", appName);
				}
			}
		}
		// Built last, on the thread running onCreate, so posted work runs on that thread's looper.
		// getHandler returns null before this point.
		handler = new Handler();
	}

	private ReceiverManager receiverManager = null;
	private BlockingPasswordPrompt sessionHelper = null;

	public final Handler getHandler() {
		return handler;
	}
	private Handler handler;
	public final ReceiverManager getReceiverManager() {
		return receiverManager;
	}

	public final AppInfo getAppManager() {
		return appManager;
	}

	public final StartupState getNetworkHelper() {
		return networkHelper;
	}

	public final SdkHelper getSdkHelper() {
		return sdkHelper;
	}

	private StartupState networkHelper = null;
	private AppInfo appManager = null;
	private SdkHelper sdkHelper = null;

	/**
	 * Runs in this order: resources, then the cloud session, then the device SDK cleanup, then the
	 * receiver held by ReceiverManager. unregisterReceiver throws if that receiver is no longer
	 * registered, so a second call fails.
	 */
	public final void release() {
		ResourceManager.getInstance().releaseAll();
		if (AppFeatures.cloudEnabled) {
			AppHelper.getInstance();
			AppHelper.clearSession();
		}

		HCNetSDK.getInstance().NET_DVR_Cleanup();

		receiverManager.context.unregisterReceiver(receiverManager.receiver);
	}
}
