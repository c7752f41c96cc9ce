/*
 * Confirm-button handler for PermissionActivity's password dialog. It compares the typed text with
 * the password held in PreferenceStore. On a match it toggles the soft keyboard and dismisses the
 * activity's protection. Otherwise it clears the field and shows an error in messageDialog.
 */
package com.elvoro.iVMS.ui.component;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;

//密码输入框的确定键监听
final class PasswordConfirmListener implements DialogInterface.OnClickListener {

	PasswordConfirmListener(PermissionActivity permissionActivity) {
		activity = permissionActivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		String inputString = activity.inputEdit.getText().toString();
		CustomApplication.getInstance().getAppManager();
		PreferenceStore preStore = PreferenceStore.getInstance();
		String cachePassword = preStore.getPassword();
		// Only a non-empty entry that exactly equals the stored password passes. An empty entry
		// always fails, even if the stored password is empty.
		if (inputString != null && !inputString.equals("") && inputString.equals(cachePassword)) {
			((InputMethodManager) activity.getSystemService("input_method"))
					.toggleSoftInput(1, 2);
			activity.onDismiss();
		} else {
			// The field is cleared on every failure, so each retry starts blank.
			activity.inputEdit.setText("");
			String pwdTips;
			// A wrong non-empty entry shows err3. An empty entry shows err4.
			if (inputString != null && !inputString.equals("")) {
				pwdTips = CustomApplication.getInstance().getResources().getString(R.string.err3);
			} else {
				pwdTips = CustomApplication.getInstance().getResources().getString(R.string.err4);
			}
			activity.messageDialog.setMessage(pwdTips);
			activity.messageDialog.show();
		}
		return;
	}

	final PermissionActivity activity;
}
