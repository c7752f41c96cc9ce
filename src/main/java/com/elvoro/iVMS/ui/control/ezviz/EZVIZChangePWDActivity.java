/*
 * Collects the old password and a new password typed twice, checks them on the device and, if they
 * pass, runs ChangePwdTask on a background thread behind a loading dialog. Each of the three boxes
 * gets its own text watcher holding this activity. isFormFilled reports whether every box holds
 * non-blank text and sets the submit button's starting state. onClick copies the three boxes into
 * fields before checking them, so the fields hold the values that passed when the task starts.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.util.DialogUtils;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

public class EZVIZChangePWDActivity extends BaseActivity implements
		OnClickListener {

	ClearEditText oldPwdInput;
	ClearEditText newPwdInput;
	ClearEditText confirmPwdInput;
	Button submitButton;
	private InputMethodManager inputManager;

	String oldPassword;
	String newPassword;
	String confirmPassword;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_changepwd_layout);
		inputManager = (InputMethodManager) EZVIZChangePWDActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		leftButton.setBackgroundResource(R.drawable.main_back_btn);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.ezviz_change_pwd);

		oldPwdInput = (ClearEditText) findViewById(R.id.ezviz_changepwd_oldpwd_input);
		newPwdInput = (ClearEditText) findViewById(R.id.ezviz_changepwd_newpwd_input);
		confirmPwdInput = (ClearEditText) findViewById(R.id.ezviz_changepwd_confirm_newpwd_input);
		submitButton = (Button) findViewById(R.id.ezviz_changepwd_submit_btn);

		// Sets the starting state before the watchers are attached, so the button is disabled
		// unless all three boxes already hold text.
		submitButton.setEnabled(isFormFilled());

		submitButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		oldPwdInput.addTextChangedListener(new ChangePwdTextWatcher(this));
		newPwdInput.addTextChangedListener(new PasswordTextWatcher(this));
		confirmPwdInput
				.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			finish();
			break;
		case R.id.ezviz_changepwd_submit_btn:
			// Hides the soft keyboard before validation begins.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			oldPassword = oldPwdInput.getText().toString();
			newPassword = newPwdInput.getText().toString();
			confirmPassword = confirmPwdInput.getText().toString();
			// Checks run in order and stop at the first failure, each showing its own toast: old
			// password at least 6 characters; new password 6 to 16 characters; new password not
			// rejected by WindowUtils.isAllSameChar, TextUtils.isDigitsOnly or
			// WindowUtils.isLetters; new password equal to the confirmation. For example, a
			// 5-character or 17-character new password fails the length check.
			boolean isLegal = true;
			if (oldPassword.length() < 6) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_input_old_pwd_error);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			} else if (newPassword.length() < 6 || newPassword.length() > 16) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_input_old_pwd_error);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			} else if (WindowUtils.isAllSameChar(newPassword)) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_same_letter_tip);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			} else if (TextUtils.isDigitsOnly(newPassword)) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_number_combination_tip);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			} else if (WindowUtils.isLetters(newPassword)) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_digits_combination_tip);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			} else if (!newPassword.equals(confirmPassword)) {
				isLegal = false;
				String tmp = getString(R.string.ezviz_pwd_not_same);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			}
			// Reached with true only when no check failed.
			if (isLegal) {
				new Thread(new ChangePwdTask(this, DialogUtils
						.createLoadingDialog(this))).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Trims each box before testing, so whitespace-only input counts as empty; the submit checks,
	 * however, measure the untrimmed text.
	 */
	final boolean isFormFilled() {
		return !TextUtils.isEmpty(this.oldPwdInput.getText().toString().trim())
				&& !TextUtils.isEmpty(this.newPwdInput.getText().toString()
						.trim())
				&& !TextUtils.isEmpty(this.confirmPwdInput.getText().toString()
						.trim());
	}

}
