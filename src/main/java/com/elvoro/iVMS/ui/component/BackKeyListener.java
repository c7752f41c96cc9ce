/*
 * Dialog key listener that consumes the back key so the dialog cannot be dismissed with it. The
 * activity is stored but unused here.
 */
package com.elvoro.iVMS.ui.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

//拦截返回键
final class BackKeyListener implements DialogInterface.OnKeyListener {
	BackKeyListener(PermissionActivity permissionActivity) {
		activity = permissionActivity;

	}

	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// Returning true for code 4, the back key, marks the event as handled.
		return 4 == i;
	}

	final PermissionActivity activity;
}
