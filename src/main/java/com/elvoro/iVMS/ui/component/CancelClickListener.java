/*
 * Dialog button listener that finishes the owning PermissionActivity, so cancelling leaves the
 * screen entirely.
 */
package com.elvoro.iVMS.ui.component;

import android.content.DialogInterface;

//输入密码给用户的事件类
final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(PermissionActivity permissionActivity) {
		activity = permissionActivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// The dialog is not dismissed separately; it closes along with the finishing activity.
		activity.finish();
	}

	final PermissionActivity activity;
}
