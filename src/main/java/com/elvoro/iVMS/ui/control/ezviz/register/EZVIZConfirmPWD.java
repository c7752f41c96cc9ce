/*
 * Final screen of two flows chosen by the Type extra: registering a new account with a name and
 * password, or setting a new password after a reset code. Three TextWatchers edit the inputs in
 * place and call isInputFilled to toggle the submit button. onClick validates the fields in a
 * fixed order and stops with a toast at the first failure. It then starts CheckAccountTask for
 * registration or ConfirmPwdTask for the reset. The type, verified account and code read in
 * onCreate feed those later checks and tasks.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码时不需要注册用户，密码需要使用验证码进行重设
 * 用户注册时需要输入用户名密码
 */
public class EZVIZConfirmPWD extends BaseActivity implements OnClickListener{
	
	private String type;
	/**
	 * Package-private so the watchers in this package can read and rewrite them.
	 */
	ClearEditText accountInput,passwordInput,confirmInput;
	Button submitButton;
	/**
	 * verifyAccount and verifyCode come from the launching intent; account and password are filled
	 * by onClick just before a task starts.
	 */
	String verifyAccount,account,password,verifyCode;
	private RelativeLayout tipLayout;
	private InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_confirmpwd_activity);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		leftButton.setBackgroundResource(R.drawable.layout_back_selector);
		rightButton.setVisibility(View.GONE);
		
		accountInput = (ClearEditText) findViewById(R.id.ezviz_account);
		passwordInput = (ClearEditText) findViewById(R.id.ezviz_pwd_et);
		confirmInput = (ClearEditText) findViewById(R.id.ezviz_confirmpwd_et);
		submitButton = (Button) findViewById(R.id.ezviz_submit);
		tipLayout = (RelativeLayout) findViewById(R.id.ezviz_account_err);
		
		verifyAccount = getIntent().getStringExtra("VerifyAccount");
		verifyCode = getIntent().getStringExtra("VerifyCode");
		type = getIntent().getStringExtra("Type");
		
		// Register mode shows the account error tip and reset mode hides it; any other Type leaves
		// the title and tip as the layout sets them.
		if (type.equals("EZVIZ_REGISTER")) {
			this.titleView.setText(R.string.str_ezviz_register);
			tipLayout.setVisibility(View.VISIBLE);
		}
		else if(type.equals("EZVIZ_FORFET_PWD")){
			this.titleView.setText(R.string.ezviz_upd_pwd_title);
			tipLayout.setVisibility(View.GONE);
		}
		
		// Set once here because the watchers only fire on later edits.
		submitButton.setEnabled(isInputFilled());
		submitButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		confirmInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	/**
	 * Register mode needs account, password and confirm all non-blank after trimming; every other
	 * mode ignores the account field and needs only password and confirm.
	 */
	final boolean isInputFilled() {
		boolean z = true;
		if (type.equals("EZVIZ_REGISTER")) {
			if (TextUtils.isEmpty(accountInput.getText().toString().trim())
					|| TextUtils.isEmpty(passwordInput.getText().toString().trim())
					|| TextUtils.isEmpty(confirmInput.getText().toString().trim())) {
				z = false;
			} else
				z = true;
		}else{
			if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())
					&& !TextUtils.isEmpty(confirmInput.getText().toString().trim()))
				z = true;
			else
				z = false;
		}
		return z;
	}
	//判断密码是否符合规范
	private boolean isPasswordValid(String password) {
		// Rules are checked in order, and the first failure shows its toast and returns false.
		// Length must be 6 to 16, so 5 or 17 characters fail, and then come the three WindowUtils
		// checks on character makeup. The caller stops on false, so at most one toast appears per
		// tap.
		boolean flag = false;
		if (password.length() < 6 || password.length() > 16) {
			ToastUtil.makeToast(this, R.string.pwd_length, 1).show();
		} else if (WindowUtils.isAllSameChar(password)) {
			ToastUtil.makeToast(this, R.string.pwd_same_regx, 1).show();
		} else if (WindowUtils.isDigits(password)) {
			ToastUtil.makeToast(this, R.string.pwd_digit_regx, 1).show();
		} else if (WindowUtils.isLetters(password)) {
			ToastUtil.makeToast(this, R.string.pwd_letter_regx, 1).show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			this.finish();
			break;
		case R.id.ezviz_submit:
			// Hides the soft keyboard before any validation toast is shown.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if (type.equals("EZVIZ_REGISTER")) {
				//用户注册
				account = accountInput.getText().toString().trim();
				// The password is not trimmed; the password watchers already remove whitespace
				// while typing.
				password = passwordInput.getText().toString();
				String compire = confirmInput.getText().toString();
				// Account rules: at least 4 characters after trimming, not digits-only by
				// WindowUtils, and not made entirely of underscores.
				if(account.length() < 4){
					ToastUtil.makeToast(this, R.string.str_ezviz_reg_account_error, 1).show();
					return;
				}
				if(WindowUtils.isDigits(account)){
					ToastUtil.makeToast(this, R.string.str_err_user_only_number, 1).show();
					return;
				}
				String regx = "[_]*";
				Pattern pattern = Pattern.compile(regx);
				Matcher matcher = pattern.matcher(account);
				// matches() needs the whole string to fit, so [_]* rejects only all-underscore
				// names like ____, while a_bc passes.
				if(matcher.matches()){
					ToastUtil.makeToast(this, R.string.ezviz_account_only_digit_under, 1).show();
					return ;
				}
				if(!isPasswordValid(password))
					return;
				// Exact comparison, so a case difference counts as a mismatch.
				if(!compire.equals(password)){
					ToastUtil.makeToast(this,R.string.str_ezviz_pwd_compir_not_sure, 1).show();
					return;
				}					
				// The task gets this activity, through which it can reach the stored password; the
				// three null Void arguments carry no data.
				new CheckAccountTask(this,account).execute(new Void[3]);				
				
			}else {//忘记密码
				password = passwordInput.getText().toString();
				String compire = confirmInput.getText().toString();
				if (!isPasswordValid(password))
					return;
				if(!compire.equals(password)){
					ToastUtil.makeToast(this,R.string.str_ezviz_pwd_compir_not_sure, 1).show();
					return;
				}
				// Reset mode skips every account check and sends the account and code from the
				// intent together with the new password.
				new ConfirmPwdTask(this, verifyAccount,verifyCode,password).execute(new Void[3]);
			}
			break;
        }
	}
	
}
