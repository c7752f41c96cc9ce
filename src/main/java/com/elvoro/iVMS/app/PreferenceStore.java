/*
 * Wraps the app's SharedPreferences. Most settings live in the "system_config" file, and
 * registration mode lives in the file named by devicemanagerPrefsName. Each value is read with a
 * fixed default, and each write is committed at once. init must run before any other method,
 * because every method uses the stored context. init also builds the cipher for the sp7 password
 * and decides once per process whether this is a first launch.
 */
package com.elvoro.iVMS.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.iVMS.net.crypto.CipherException;
import com.elvoro.iVMS.net.crypto.CipherUtil;

public final class PreferenceStore {
	private Context context = null;
	private CipherUtil cipher = null;
	private static PreferenceStore instance;
	/**
	 * Computed once in init and never updated, so writing the language flag later in the same
	 * process does not change isFirstLaunch.
	 */
	private boolean firstLaunch = false;

	/**
	 * Creates the instance on the first call; init must still be called on it separately before
	 * use.
	 */
	public final static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public final void saveLastRegMode(int mode) {
		// Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, and every writer here
		// ignores its success result.
		SharedPreferences sharedPreferences = context.getSharedPreferences(devicemanagerPrefsName, 0);
		Editor editor = sharedPreferences.edit();
		editor.putInt(lastRegModeKey, mode);
		editor.commit();
	}

	/**
	 * All six counters and the timestamp go in a single commit, so they are stored together as one
	 * update.
	 */
	public final void saveTrafficStats(long mobileToday, long mobileMonth, long mobileHistory, long wifiToday, long wifiMonth, long wifiHistory, String currentTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putLong("mobile_today_traffic", mobileToday);
		editor.putLong("mobile_month_traffic", mobileMonth);
		editor.putLong("mobile_history_traffic", mobileHistory);
		editor.putLong("wifi_today_traffic", wifiToday);
		editor.putLong("wifi_month_traffic", wifiMonth);
		editor.putLong("wifi_history_traffic", wifiHistory);
		editor.putString("current_time", currentTime);
		editor.commit();
	}

	public final void init(Context context) {
		this.context = context;
		try {
			// If the cipher constructor throws, cipher stays null and the next assignment is
			// skipped, leaving firstLaunch false.
			cipher = new CipherUtil("DESede", "DESEDE_KEY_PLACEHOLDER");
			// A first launch is one where the language flag key is absent from "system_config".
			firstLaunch = !this.context.getSharedPreferences("system_config", 0).contains("is_last_language_chinese");
		} catch (CipherException e) {
			e.printStackTrace();
		}
	}

	public final void setLastLanguageChinese(Boolean chinese) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("is_last_language_chinese", chinese);
		editor.commit();
	}

	/**
	 * Stored under "password" in "system_config"; getPassword returns an empty string when none
	 * was saved.
	 */
	public final void savePassword(String password) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putString("password", password);
		editor.commit();
	}

	/**
	 * An empty or null password, or a failed encryption, stores an empty string as the ciphertext,
	 * which getSp7Password reads back as an empty password.
	 */
	public final void saveSp7Account(String username, String password) {
		String passwordCiphertext = "";
		if (!TextUtils.isEmpty(password)) {
			try {
				passwordCiphertext = cipher.encrypt(password);
			} catch (CipherException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putString("sp7_account_username", username);
		editor.putString("sp7_account_password", passwordCiphertext);
		editor.commit();
	}

	public final void setSp7AutoLogin(boolean isAutoLogin) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("is_sp7_account_auto_login", isAutoLogin);
		editor.commit();
	}

	/**
	 * Returns 0 when the key is absent, the same as its getInt default.
	 */
	public final int getLastRegMode() {
		int mode = 0;
		SharedPreferences sharedPreferences = context.getSharedPreferences(devicemanagerPrefsName, 0);
		if (sharedPreferences.contains(lastRegModeKey)) {
			mode = sharedPreferences.getInt(lastRegModeKey, 0);
		}
		return mode;
	}

	public final void saveVersionCode(int versionCode) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putInt("current_version_code", versionCode);
		editor.commit();
	}

	/**
	 * Null or empty ids are ignored, so the previously stored id stays.
	 */
	public final void saveGcmRegisterId(String regId) {
		if (!TextUtils.isEmpty(regId)) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
			Editor editor = sharedPreferences.edit();
			editor.putString("gcmRegisterID", regId);
			editor.commit();
		}
	}

	public final String getPassword() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String password = sharedPreferences.getString("password", "");
		return password;
	}

	public final void saveWindowMode(int mode) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		Editor editor = sharedPreferences.edit();
		editor.putInt("window_mode", mode);
		editor.commit();
	}

	/**
	 * Defaults to true when the flag is missing. onCreate reads it only after a first launch has
	 * stored it.
	 */
	public final boolean isLastLanguageChinese() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		boolean isLastLanguageChinese = sharedPreferences.getBoolean("is_last_language_chinese", true);
		return isLastLanguageChinese;
	}

	/**
	 * Returns false when auto-login was never set.
	 */
	public final boolean isSp7AutoLogin() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		boolean isAutoLogin = sharedPreferences.getBoolean("is_sp7_account_auto_login", false);
		return isAutoLogin;
	}

	public final String getSp7Username() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String username = sharedPreferences.getString("sp7_account_username", "");
		return username;
	}

	/**
	 * Reverses saveSp7Account. An empty stored value or a decryption failure gives an empty string
	 * rather than an exception.
	 */
	public final String getSp7Password() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String passwordCiphertext = sharedPreferences.getString("sp7_account_password", "");
		String password = "";
		if (!TextUtils.isEmpty(passwordCiphertext)) {
			try {
				password = cipher.decrypt(passwordCiphertext);
			} catch (CipherException e) {
				e.printStackTrace();
			}
		}
		return password;
	}

	/**
	 * When nothing is stored, the code is computed through Shipin7NetSDK using the application
	 * from CustomApplication, then cached. Later calls return the stored code, and an empty result
	 * is computed again on the next call.
	 */
	public final String getHardwareCode() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String code = sharedPreferences.getString("hardware_code", "");
		if (code == null || "".equals(code)) {
			Context context = CustomApplication.getInstance();
			code = Shipin7NetSDK.getHarewareCode(context);
			Editor editor = sharedPreferences.edit();
			editor.putString("hardware_code", code);
			editor.commit();
		}
		return code;
	}

	/**
	 * Returns 0 until saveVersionCode has run.
	 */
	public final int getVersionCode() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		int versionCode = sharedPreferences.getInt("current_version_code", 0);
		return versionCode;
	}

	/**
	 * Empty string until saveTrafficStats has run.
	 */
	public final String getCurrentTime() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String currentTime = sharedPreferences.getString("current_time", "");
		return currentTime;
	}

	/**
	 * Each traffic getter returns 0 for a counter that was never saved.
	 */
	public final long getMobileTodayTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long mobileTodayTraffic = sharedPreferences.getLong("mobile_today_traffic", 0L);
		return mobileTodayTraffic;
	}

	public final long getMobileMonthTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long mobileMonthTraffic = sharedPreferences.getLong("mobile_month_traffic", 0L);
		return mobileMonthTraffic;
	}

	public final long getMobileHistoryTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long mobileHistoryTraffic = sharedPreferences.getLong("mobile_history_traffic", 0L);
		return mobileHistoryTraffic;
	}

	public final long getWifiTodayTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long wifiTodayTraffic = sharedPreferences.getLong("wifi_today_traffic", 0L);
		return wifiTodayTraffic;
	}

	public final long getWifiMonthTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long wifiMonthTraffic = sharedPreferences.getLong("wifi_month_traffic", 0L);
		return wifiMonthTraffic;
	}

	public final long getWifiHistoryTraffic() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		long wifiHistoryTraffic = sharedPreferences.getLong("wifi_history_traffic", 0L);
		return wifiHistoryTraffic;
	}

	public final boolean isFirstLaunch() {
		return firstLaunch;
	}

	/**
	 * Defaults to window mode 2 when none was saved.
	 */
	public final int getWindowMode() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		int windowMode = sharedPreferences.getInt("window_mode", 2);
		return windowMode;
	}

	/**
	 * Empty until a non-empty id has been saved.
	 */
	public final String getGcmRegisterId() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", 0);
		String gcmRegisterID = sharedPreferences.getString("gcmRegisterID", "");
		return gcmRegisterID;
	}

	/**
	 * File and key names for device-manager preferences; saveLastRegMode and getLastRegMode use
	 * the first two.
	 */
	public static String devicemanagerPrefsName = "devicemanager";
	public static String lastRegModeKey = "device_lastregmode";
	public static String addDeviceKey = "adddevice";
	public static String serialNoKey = "device_serialno";
	public static String deviceIdKey = "device_id";
	public static String deviceNameKey = "device_name";
	public static String regModeKey = "device_regmode";
	public static String ipKey = "device_ip";
	public static String ddnsAddressKey = "device_ddnsaddress";
	public static String ddnsMarkerKey = "device_ddnsmarker";
	public static String portKey = "device_port";
	public static String ddnsPortKey = "device_ddnsport";
	public static String usernameKey = "device_username";
	public static String passwordKey = "device_password";
	public static String channelCountKey = "device_channelcount";
	public static String ipChannelCountKey = "device_ipchannelcount";
	public static String zeroChannelCountKey = "device_zerochannelcount";
}
