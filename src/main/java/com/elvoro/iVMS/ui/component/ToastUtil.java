/*
 * Builds and shows toasts centred on the screen. It keeps the most recent one in lastToast so that
 * showMessage calls reuse it, which replaces its text instead of stacking new toasts.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	public static Toast makeToastWithText(Context context, CharSequence text,
			int duration) {
		lastToast = Toast.makeText(context, text, duration);
		// Gravity 17 is Gravity.CENTER, the combination of the vertical and horizontal centre
		// flags.
		lastToast.setGravity(17, 0, 0);
		return lastToast;
	}

	public static Toast makeToast(Context context, int resId, int duration) {
		// The make methods also replace lastToast, so later show calls reuse the toast they built.
		lastToast = Toast.makeText(context, resId, duration);
		lastToast.setGravity(17, 0, 0);
		return lastToast;
	}

	public static void showMessage(Context context, int resId) {
		// The toast is created only once; later calls ignore the context passed in and reuse the
		// first toast.
		if (lastToast == null) {
			lastToast = Toast.makeText(context, resId, 0);
			lastToast.setGravity(17, 0, 0);
		} else {
			lastToast.setText(resId);
			// Duration 0 is LENGTH_SHORT, which also overrides any longer duration set by the make
			// methods.
			lastToast.setDuration(0);			
		}
		lastToast.show();
	}

	public static void showMessageText(Context context, String text) {
		// The same reuse applies here, so text messages and resource messages share one toast.
		if (lastToast == null) {
			lastToast = Toast.makeText(context, text, 0);
			lastToast.setGravity(17, 0, 0);
		} 
		else {
			lastToast.setText(text);
			lastToast.setDuration(0);
		}
		lastToast.show();
	}

	static Toast lastToast;
}
