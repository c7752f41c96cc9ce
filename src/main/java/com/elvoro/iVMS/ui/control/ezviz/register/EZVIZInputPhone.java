/*
 * Screen where the user enters the phone number or email that receives a verification code. It
 * picks PhoneVerifyHelper or PhoneInputController by the stored language and lets that helper
 * drive the widgets. The helper calls back through getTitleView, getRootView and the two
 * startActivityRequest methods. When a child screen started under request code 11 or 12 returns
 * result 2, this screen returns 2 and finishes too.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class EZVIZInputPhone extends BaseActivity implements OnClickListener {
	
	private PhoneVerifyHelper phoneHelper = null;
	private PhoneInputController emailHelper = null;
	private View rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_input_phone_activity);
		
		leftButton.setBackgroundResource(R.drawable.layout_back_selector);
		rightButton.setVisibility(View.GONE);

		// Inflated before the helper is built because PhoneVerifyHelper calls getRootView in its
		// constructor; this copy is separate from the content view, so the helper finds its
		// widgets through findViewById instead.
		rootView = LayoutInflater.from(this).inflate(R.layout.ezviz_input_phone_activity, null, false);
		// The helpers look up views on the activity, so they must be created after setContentView.
		if (PreferenceStore.getInstance().isLastLanguageChinese()) {
			phoneHelper = new PhoneVerifyHelper(this);
		}else {
			emailHelper = new PhoneInputController(this);
		}
		leftButton.setOnClickListener(this);
	}
	
	public final TextView getTitleView(){
		return this.titleView;
	}
	
	/**
	 * Same as startActivityRequest12 but with two optional extras and request code 11, the code
	 * VerifyCodeTask relies on.
	 */
	public final void startActivityRequest11(Context ca,Class clas,String id,String value,String id1,String value1){
		try {
			Intent intent = new Intent();
			if(id != null){
				intent.putExtra(id, value);
			}
			if(id1 != null){
				intent.putExtra(id1, value1);
			}
			intent.setClass(ca, clas);
			startActivityForResult(intent, 11);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used by RetrievePwdTask; extras with a null key are skipped, and exceptions are printed, not
	 * thrown.
	 */
	public final void startActivityRequest12(Context ca,Class clas,String id,String value,String id1,String value1,String id2,String value2){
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
			startActivityForResult(intent, 12);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final View getRootView(){
		return rootView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing result 2 up lets a finished registration or reset close this screen and its
		// caller in turn.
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
		}
	}
	
}
