/*
 * Dialog key listener that consumes every back-key event and lets all other keys pass through. The
 * activity reference is stored but not read.
 */
package com.elvoro.iVMS.ui.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

//拦截返回键
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	BackKeyDismissListener(PermissionActivity permissionActivity) {
		activity = permissionActivity;
	}

	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// Key code 4 is KeyEvent.KEYCODE_BACK, so back presses never reach the dialog.
		return 4 == i;
	}

	final PermissionActivity activity;
}
