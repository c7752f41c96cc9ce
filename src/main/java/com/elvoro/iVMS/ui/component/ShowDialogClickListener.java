/*
 * Dialog button listener that opens the activity's inputDialog, so the user is led on to password
 * entry.
 */
package com.elvoro.iVMS.ui.component;

import android.content.DialogInterface;

//输入密码给用户的事件类
final class ShowDialogClickListener implements DialogInterface.OnClickListener {

	ShowDialogClickListener(PermissionActivity permissionActivity) {
		activity = permissionActivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.inputDialog.show();
	}

	final PermissionActivity activity;
}
