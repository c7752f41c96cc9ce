/*
 * Holds screen measurements as plain public fields that the screens write and read directly, with
 * no synchronization and no change notification. Every size stays 0 and density stays 1 until
 * something measures them.
 */
package com.elvoro.iVMS.app.startup;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen metrics shared by the screens. RootActivity measures them at start; the live view and
 * playback fragments update the screen and content sizes when the orientation changes.
 */
public final class SdkHelper {
	private final Context context;

	/** Diagonal above 6 inches. */
	public boolean tablet = false;
	public float density = 1.0f;
	public int screenWidth = 0;
	public int screenHeight = 0;
	public int statusBarHeight = 0;
	public int navigationBarHeight = 0;
	public int toolbarHeight = 0;
	public int sidebarHeight = 0;
	public int tabbarHeight = 0;
	public int sideMarginWidth = 0;
	public int bottomBarHeight = 0;
	/** Height left for the window grid. */
	public int contentHeight = 0;
	/** Gap between a window's border and its picture. */
	public int marginHorizontal = 0;
	public int marginVertical = 0;
	/** Size of one live window, set by the window layout. */
	public int liveWindowWidth = 0;
	public int liveWindowHeight = 0;

	public SdkHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns the stored flag; nothing in this class sets it.
	 */
	public final boolean isTablet() {
		return tablet;
	}

	/** The current orientation; the screens go full screen in landscape. */
	public final boolean isLandscape() {
		// Read from the live configuration on every call rather than stored, so it follows
		// rotations without any field being updated.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
