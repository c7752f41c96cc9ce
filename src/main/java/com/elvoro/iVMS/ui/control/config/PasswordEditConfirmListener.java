/*
 * Checks the password edit form on confirm and writes the result to PreferenceStore, branching on
 * activity.mode. CREATE needs oldPwdEdit and hintEdit both filled and equal. MODIFY needs
 * newPwdEdit to equal the stored password, then confirmPwdEdit and hintEdit filled and equal. Any
 * other mode needs oldPwdEdit to equal the stored password and then saves an empty string. A
 * failed check shows a short toast and leaves the screen open; a passed one saves and finishes.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.base.constant.PasswordMode;
import com.elvoro.iVMS.ui.component.ToastUtil;

final class PasswordEditConfirmListener implements OnClickListener {
	final PasswordEditActivity activity;
	PasswordEditConfirmListener(PasswordEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(PasswordMode.CREATE == activity.mode) {
			if(activity.oldPwdEdit.getText().toString().length() == 0
					|| activity.hintEdit.getText().toString().length() == 0) {
				
				ToastUtil.makeToast(activity, R.string.password_config_incomplete_hint, Toast.LENGTH_SHORT).show();
			}
			else if(!activity.oldPwdEdit.getText().toString().equals(activity.hintEdit.getText().toString())) {
				ToastUtil.makeToast(activity, R.string.password_config_password_mismatch_hint, Toast.LENGTH_SHORT).show();
			}
			else {
				PreferenceStore.getInstance().savePassword(activity.oldPwdEdit.getText().toString());		
				activity.finish();
				
			}
		}
		else if(PasswordMode.MODIFY == activity.mode) {
			String tmpOldPassword = PreferenceStore.getInstance().getPassword();
			// In this branch newPwdEdit holds the current password, and confirmPwdEdit with
			// hintEdit hold the new one typed twice.
			if(!activity.newPwdEdit.getText().toString().equals(tmpOldPassword)) {
				ToastUtil.makeToast(activity, R.string.password_config_old_password_error_hint, Toast.LENGTH_SHORT).show();
			}
			else if(activity.confirmPwdEdit.getText().toString().length() == 0
					|| activity.hintEdit.getText().toString().length() == 0) {
				
				ToastUtil.makeToast(activity, R.string.password_config_incomplete_hint, Toast.LENGTH_SHORT).show();
			}
			else if(!activity.confirmPwdEdit.getText().toString().equals(activity.hintEdit.getText().toString())) {
				ToastUtil.makeToast(activity, R.string.password_config_password_mismatch_hint, Toast.LENGTH_SHORT).show();
			}
			else {
				PreferenceStore.getInstance().savePassword(activity.confirmPwdEdit.getText().toString());		
				activity.finish();
			}
		}
		else {
			String tmpOldPassword = PreferenceStore.getInstance().getPassword();
			if(!activity.oldPwdEdit.getText().toString().equals(tmpOldPassword)) {
				ToastUtil.makeToast(activity, R.string.password_config_old_password_error_hint, Toast.LENGTH_SHORT).show();
			}
			else {
				// Storing an empty string is how the password is removed.
				PreferenceStore.getInstance().savePassword("");	
				activity.finish();
			}
		}
	}

}
