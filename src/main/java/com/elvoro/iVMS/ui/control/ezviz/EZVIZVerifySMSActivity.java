/*
 * Requests a verification code and lets the user submit it together with the login name and
 * password from the intent. startCountdown runs on creation and on each tap of the resend text: it
 * clears codeRequested, starts RequestCodeRunnable, sets countdownSeconds to 60 and starts
 * CountdownRunnable. The CountdownHandler is built in the constructor with this activity. The next
 * button runs VerifyCodeTask only while codeRequested is true and the typed code is not blank.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class EZVIZVerifySMSActivity extends BaseActivity implements
		OnClickListener {

	private EditText codeInput;
	TextView resendText;
	private TextView hintText;
	private Button nextButton;
	private String smsCode;
	/**
	 * Seconds remaining; every call to startCountdown resets it to 60.
	 */
	int countdownSeconds;
	Context context;

	String loginName;
	String loginPassword;
	/**
	 * startCountdown sets this to false; the next button accepts a code only while it is true.
	 */
	boolean codeRequested;

	Handler handler;

	/**
	 * Built in the constructor, before onCreate, so the handler exists before either thread is
	 * started.
	 */
	public EZVIZVerifySMSActivity() {
		handler = new CountdownHandler(this);
	}

	private void startCountdown() {

		codeRequested = false;
		Thread codeThread = new Thread(new RequestCodeRunnable(this));
		codeThread.start();

		countdownSeconds = 60;
		Thread counterThread = new Thread(new CountdownRunnable(this));
		counterThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			finish();
			break;
		case R.id.ezviz_verifysms_resend:
			startCountdown();
			break;
		case R.id.ezviz_verifysms_next_btn:
			if (codeRequested) {

				smsCode = codeInput.getText().toString().trim();
				// A blank or whitespace-only code shows a toast instead of starting
				// VerifyCodeTask.
				if (TextUtils.isEmpty(smsCode)) {
					ToastUtil.makeToast(context, R.string.ezviz_input_code, Toast.LENGTH_LONG).show();
				} else {

					new VerifyCodeTask(this, context, loginName,
							loginPassword, "", smsCode, PreferenceStore
									.getInstance().isLastLanguageChinese())
							.execute(null, null, null);
				}
			} else {
				ToastUtil.makeToast(context, R.string.ezviz_input_receive_code, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_verify_sms_layout);
		leftButton.setBackgroundResource(R.drawable.main_back_btn);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.ezviz_sms_verify);
		codeInput = (EditText) findViewById(R.id.ezviz_verifysms_verify_input);
		resendText = (TextView) findViewById(R.id.ezviz_verifysms_resend);
		hintText = (TextView) findViewById(R.id.ezviz_verifysms_tip_text);
		nextButton = (Button) findViewById(R.id.ezviz_verifysms_next_btn);
		nextButton.setText(R.string.ezviz_change);

		context = this;
		// Chinese-language users get the SMS hint and tip; all others get the emailed-code hint
		// and tip.
		if (PreferenceStore.getInstance().isLastLanguageChinese()) {
			codeInput.setHint(R.string.ezviz_sms_verify);
			hintText.setText(R.string.ezviz_has_send_code);
		} else {
			codeInput.setHint(R.string.ezviz_input_code_foreign);
			hintText.setText(R.string.ezviz_has_send_email_code);
		}
		codeInput.setText("");

		loginName = getIntent().getStringExtra("LoginName");
		loginPassword = getIntent().getStringExtra("LoginPassword");

		// Runs after loginName and loginPassword are read from the intent, and before the click
		// listeners are attached.
		startCountdown();

		nextButton.setOnClickListener(this);
		resendText.setOnClickListener(this);
	}

}
