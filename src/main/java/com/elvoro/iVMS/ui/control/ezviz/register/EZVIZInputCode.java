/*
 * Screen where the user enters a verification code sent to a phone or email. onCreate reads the
 * account, type and optional phone number extras, shows the user where the code was sent, and
 * enables the next button only for a non-blank code. onClick hands the account and code to
 * VerifyCodeTask2. startActivityWithExtras opens a follow-up screen for a result, and
 * onActivityResult finishes this screen with result 2 when a child started under request code 11
 * or 12 reports 2.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class EZVIZInputCode extends BaseActivity implements OnClickListener{
	
	ClearEditText codeInput;
	private TextView phoneView;
	private TextView hintView;
	Button nextButton;
	String type,account, code;
	private String phoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_input_code_activity);
		
		leftButton.setBackgroundResource(R.drawable.layout_back_selector);
		rightButton.setVisibility(View.GONE);
		this.titleView.setText(R.string.ezviz_upd_pwd_title);
		
		codeInput = (ClearEditText) findViewById(R.id.ezviz_ip_code);
		phoneView = (TextView) findViewById(R.id.ezviz_name_txt);
		hintView = (TextView) findViewById(R.id.ezviz_email_hint);
		nextButton = (Button) findViewById(R.id.ezviz_ip_next);
		
		account = getIntent().getStringExtra("VerifyAccount");
		type = getIntent().getStringExtra("Type");
		phoneNumber = getIntent().getStringExtra("PhoneNumber");
		// A non-empty PhoneNumber extra, which RetrievePwdTask takes from the server reply, is
		// shown in place of the account.
		if (phoneNumber!=null  && !phoneNumber.equals("")) {
			phoneView.setText(phoneNumber);
		}else {
			phoneView.setText(account);
		}
		
		// The hint text depends on the stored last language.
		if (PreferenceStore.getInstance().isLastLanguageChinese()) {
			hintView.setText(getResources().getString(R.string.str_ezviz_email_code));
		}else{
			hintView.setText(getResources().getString(R.string.str_ezviz_issues_email_hint));
		}
		
		// Sets the starting state before any edit.
		if (codeInput.getText().toString().trim().equals("")) {
			nextButton.setEnabled(false);
		}else{
			nextButton.setEnabled(true);
		}
		
		// Overrides the title set above, so this is the title the user sees.
		this.titleView.setText(R.string.str_ezviz_input_code);
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new InputCodeWatcher(this));
	}
	
	/**
	 * Adds each extra only when its key is non-null, so unused pairs can be passed as null. Any
	 * exception while starting is printed and swallowed, leaving this screen open.
	 */
	public final void startActivityWithExtras(Context ca,Class clas,String id,String value,String id1,String value1,String id2,String value2,int requestCode){
		try {
			Intent intent = new Intent();
			if(id != null){
				intent.putExtra(id, value);
			}
			if(id1 != null){
				intent.putExtra(id1, value1);
			}
			if(id2 != null){
				intent.putExtra(id2, value2);
			}
			intent.setClass(ca, clas);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 from a child started with request 11 or 12 is passed up with the same code and
		// this screen closes, so one success unwinds each screen waiting on it.
		if (requestCode==11 && resultCode==2) {
			this.setResult(2);
			this.finish();
		}
		else if (requestCode==12 && resultCode==2) {
			this.setResult(2);
			this.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			this.finish();
			break;
		case R.id.ezviz_ip_next:
			// The code is trimmed before the empty check, so input of only spaces counts as empty.
			code = codeInput.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				ToastUtil.makeToast(this, R.string.phone_verifycode_please_put_in_your_verification_code, 1).show();
				return ;
			}
			new VerifyCodeTask2(this, account, code).execute(new Void[3]);
    		break;

		}
	}
}
