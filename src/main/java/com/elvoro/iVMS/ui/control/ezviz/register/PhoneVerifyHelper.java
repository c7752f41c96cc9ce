/*
 * Drives the phone or email entry screen of EZVIZInputPhone: it sets up the input, enables sending
 * only for non-blank text, and on a tap starts VerifyCodeTask for registration or RetrievePwdTask
 * otherwise. Those tasks call startCountdown on success, which runs CountdownRunnable on a new
 * thread to lower countdown while CountdownHandler redraws the button. The package-private fields
 * are the state those tasks and watchers share.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;

public final class PhoneVerifyHelper implements OnClickListener {
	
	Context context;
	EZVIZInputPhone activity;
	private View view;
	ClearEditText phoneInput;
	Button sendButton;
	private RelativeLayout hintLayout;
	/**
	 * Seconds left: startCountdown sets it to 60, CountdownRunnable lowers it to -1, and the tasks
	 * set it to 0 on failure.
	 */
	int countdown;
	/**
	 * Created on the thread that builds the helper, which is the UI thread when built in onCreate,
	 * so button updates are delivered there.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	private String sessionId;
	String phoneNumber;
	private String type,account;

	public PhoneVerifyHelper(EZVIZInputPhone activity) {
		this.activity = activity;
		view = activity.getRootView();
		context = activity;
		activity.getTitleView().setText(R.string.ezviz_register_phone_register);
		
		phoneInput = (ClearEditText) activity.findViewById(R.id.phone_input);
		phoneInput.setHint(R.string.phone_hint);
		sendButton = (Button) activity.findViewById(R.id.next_button);
		hintLayout = (RelativeLayout) activity.findViewById(R.id.captcha_layout);
		hintLayout.setVisibility(View.GONE);
		
		sendButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
		// One session id per helper, the creation time in milliseconds, reused for every send from
		// this screen.
		sessionId = String.valueOf(System.currentTimeMillis());
		
		type = activity.getIntent().getStringExtra("Type");
		account = activity.getIntent().getStringExtra("Account");
		// A missing Type counts as registration here and gets an 11-character limit and the phone
		// keyboard; reset mode also accepts email, so it gets no length limit.
		if (type==null || !type.equals("EZVIZ_FORFET_PWD")) {
			this.phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) } );
			this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		}else {
			activity.getTitleView().setText(R.string.ezviz_retrieve_password_phone_or_email);
			phoneInput.setHint(context.getResources().getString(R.string.edit_email)+"/"+context.getResources().getString(R.string.phone_hint));
		}
		
		// The prefill fires PhoneInputWatcher; the explicit check below also covers the case with
		// no prefill.
		if (!TextUtils.isEmpty(account)) {
			phoneInput.setText(account);
		}
		
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			sendButton.setEnabled(false);
		}else{
			sendButton.setEnabled(true);
		}
	}
	
	/**
	 * Each call starts a new counting thread.
	 */
	protected final void startCountdown(){
		countdown = 60;
		new Thread(new CountdownRunnable(this)).start();
	}
	
	@Override
	public final void onClick(View v) {
	    switch (v.getId())
        {
            case R.id.next_button:
	    	// Stored in the field so the task can pass it on to EZVIZInputCode.
	    	phoneNumber = phoneInput.getText().toString().trim();				
	    	if(TextUtils.isEmpty(phoneNumber)){
					ToastUtil.makeToast(context, R.string.login_phone_pwd,1).show();
					return ;
			}
		    // Only the register type goes to VerifyCodeTask; any other value, null included, sends
		    // a reset request.
		    if ("EZVIZ_REGISTER".equals(type)) {
		    	VerifyCodeTask task = new VerifyCodeTask(this, sessionId, phoneNumber, "");
				task.execute(new Void[3]);
			}else{
					RetrievePwdTask task = new RetrievePwdTask(this, sessionId, phoneNumber, "");
					task.execute(new Void[3]);
			}
			break;
		}
	}
	
}
