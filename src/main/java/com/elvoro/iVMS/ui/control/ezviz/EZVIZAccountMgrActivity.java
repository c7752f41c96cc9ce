/*
 * Shows the signed-in account's index code and a contact detail, and lets the user open password
 * change, log out or toggle automatic login. onCreate reads the account from EzvizAccountManager
 * and the language and auto-login settings from PreferenceStore, then sends clicks from four views
 * to onClick. Logout goes through a confirmation dialog whose confirm button is an
 * AccountMgrConfirmListener holding this activity. The auto-login toggle writes its new value
 * straight to PreferenceStore.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.UserInfoHolder;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class EZVIZAccountMgrActivity extends BaseActivity implements OnClickListener{
	
	private TextView indexCodeText;
	private TextView contactText;
	private TextView accountLabel;
	private RelativeLayout pwdLayout;
	private ImageView switchImage;
	private LinearLayout deleteLayout;
	/**
	 * Mirrors the stored auto-login preference so that the toggle image and the saved value stay
	 * in step; onCreate sets it from PreferenceStore and each tap flips both.
	 */
	private boolean switchOn = false;
	
	/**
	 * Built while the activity is constructed, so it binds to the looper of the thread that
	 * creates the activity.
	 */
	Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_account_mgr_layout);
		leftButton.setBackgroundResource(R.drawable.main_back_btn);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.ezviz_account_mgr);
		
		indexCodeText = (TextView)findViewById(R.id.ezviz_account_mgr_username_text);
		contactText = (TextView)findViewById(R.id.ezviz_account_mgr_contact_text);
		accountLabel = (TextView)findViewById(R.id.ezviz_account_mgr_contact_label);
		pwdLayout = (RelativeLayout)findViewById(R.id.ezviz_account_mgr_pwd_layout);
		switchImage = (ImageView)findViewById(R.id.ezviz_account_mgr_switch_ImageView);
		deleteLayout = (LinearLayout)findViewById(R.id.ezviz_account_mgr_delete_layout);
		
		UserInfoHolder user = EzvizAccountManager.getInstance().getUserInfo2();
		indexCodeText.setText(user.userDto.getIndexCode());
	
		// Chinese-language users see the phone number under a mobile label; all others see the
		// email address under an email label.
		if(PreferenceStore.getInstance().isLastLanguageChinese()){
			accountLabel.setText(R.string.ezviz_account_mgr_mobile);
			contactText.setText(user.userDto.getPhone());
		}else{
			accountLabel.setText(R.string.ezviz_account_mgr_email);
			contactText.setText(user.userDto.getEmail());
		}
		
		// The toggle's starting state comes from the saved preference, not from the field's
		// default of false.
		if(PreferenceStore.getInstance().isSp7AutoLogin()){
			switchOn = true;
			 switchImage.setBackgroundResource(R.drawable.toggle_switch_on);
		}else{
			switchOn = false;
			switchImage.setBackgroundResource(R.drawable.toggle_switch_off);
		}
		
		pwdLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		switchImage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_left_button:
			finish();
			break;
		case R.id.ezviz_account_mgr_pwd_layout:
			try{
				Intent intent = new Intent();
				intent.setClass(EZVIZAccountMgrActivity.this, EZVIZChangePWDActivity.class);
				startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.ezviz_account_mgr_delete_layout:
			// Cancel has no listener and only closes the dialog; only confirm reaches
			// AccountMgrConfirmListener, which starts the background work.
			new AlertDialog.Builder(this).setTitle(R.string.ezviz_alert_title)
				.setMessage(R.string.ezviz_logout_confirm_msg)
				.setPositiveButton(R.string.ezviz_alert_confirm, new AccountMgrConfirmListener(this))
				.setNegativeButton(R.string.ezviz_alert_cancel, null)
				.show();
			break;
		case R.id.ezviz_account_mgr_switch_ImageView:
			//切换萤石自动登录
			if(switchOn){
				switchOn = false;
				PreferenceStore.getInstance().setSp7AutoLogin(switchOn);
				switchImage.setBackgroundResource(R.drawable.toggle_switch_off);
			}else{
				switchOn = true;
				PreferenceStore.getInstance().setSp7AutoLogin(switchOn);
				switchImage.setBackgroundResource(R.drawable.toggle_switch_on);
			}
		default:
			break;
		}
	}
	
}
