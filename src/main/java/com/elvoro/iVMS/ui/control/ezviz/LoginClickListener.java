/*
 * Validates the login form of an EZVIZLoginPanel and, when it passes, starts an
 * EzvizLoginAsyncTask. It first stores the trimmed account, the untrimmed password and the
 * verification text in the panel's fields, then passes those same values to the task.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.component.ToastUtil;

final class LoginClickListener implements OnClickListener {

	final EZVIZLoginPanel panel;
	
	LoginClickListener(EZVIZLoginPanel loginpanel) {
		panel = loginpanel;
	}

	public final void onClick(View view) {
		panel.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
		panel.account = panel.accountInput.getText().toString().trim();
		panel.password = panel.passwordInput.getText().toString();

		// Accounts shorter than 4 characters after trimming get a toast in the chosen language;
		// for example, " ab " trims to 2 characters and is rejected.
		if (panel.account.length() < 4) {
			if (PreferenceStore.getInstance().isLastLanguageChinese()) {
				ToastUtil.makeToast(
						panel.context,
						R.string.sp7_user_verify_unable_account_zh,
						Toast.LENGTH_LONG).show();
			} else {
				ToastUtil.makeToast(
						panel.context,
						R.string.sp7_user_verify_unable_account_fo,
						Toast.LENGTH_LONG).show();
			}
		} else if (TextUtils.isEmpty(panel.password)) {
			ToastUtil.makeToast(panel.context, R.string.sp7_unable_password,
					Toast.LENGTH_LONG).show();
		} else {
			panel.token = panel.verifyInput.getText().toString();
			// An empty verification box is passed on as an empty string.
			if (TextUtils.isEmpty(panel.token)) {
				panel.token = "";
			}
			// The help layout is made visible before the task starts.
			panel.helpLayout.setVisibility(View.VISIBLE);
			new EzvizLoginAsyncTask(panel, panel.context, panel.account,
					panel.password, panel.token, "",
					PreferenceStore.getInstance().isLastLanguageChinese())
					.execute(null, null, null);
		}
	}
}
