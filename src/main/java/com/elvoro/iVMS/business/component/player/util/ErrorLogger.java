/*
 * Writes the throwable's message and stack trace to the Android error log under the tag Player.
 */
package com.elvoro.iVMS.business.component.player.util;

import android.util.Log;

/**
 * Logs a player failure with the stack where it was noticed.
 */
public final class ErrorLogger {
	private ErrorLogger() {
	}

	public static void log(Throwable throwable) {
		Log.e("Player", throwable.getMessage(), throwable);
	}
}
