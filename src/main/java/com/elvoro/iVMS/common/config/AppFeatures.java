/*
 * These are mutable statics, not constants. A change only takes effect if it is made before the
 * static initializers that read them run, and each of the two pairs must change together.
 */
package com.elvoro.iVMS.common.config;

/**
 * App-wide switches, read once in static initializers. Every section the code offers is on.
 * alarmEnabled must equal cloudMessageEnabled and ezvizEnabled must equal sdkFeatureEnabled,
 * since the menu items and BaseFragment's flags are counted from both.
 */
public final class AppFeatures {
	public static boolean networkHelperEnabled = true;
	public static boolean cloudEnabled = true;
	public static boolean chinaServerEnabled = true;
	public static boolean cloudMessageEnabled = true;
	public static boolean alarmEnabled = true;
	public static boolean ezvizEnabled = true;
	public static boolean sdkFeatureEnabled = true;
	public static boolean optionalEntriesEnabled = true;
	public static boolean feedbackEntryEnabled = true;
	public static boolean showSwitchButton = true;
}
