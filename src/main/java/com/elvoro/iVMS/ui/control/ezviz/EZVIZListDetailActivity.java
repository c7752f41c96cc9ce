/*
 * Shows the device-info layout under a device-list title; the only tap it handles is back, which
 * finishes the activity.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class EZVIZListDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView nameText;
	private TextView channelCountText;
	private LinearLayout realPlayLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_device_info_layout);
		leftButton.setBackgroundResource(R.drawable.main_back_btn);
		rightButton.setVisibility(View.GONE);

		nameText = (TextView) findViewById(R.id.ezviz_device_info_name_text);
		channelCountText = (TextView) findViewById(R.id.ezviz_device_info_channel_num_text);
		realPlayLayout = (LinearLayout) findViewById(R.id.ezviz_details_play_layout);
		
		// The play area is registered, but onClick sends its id to the default branch, so tapping
		// it has no effect.
		realPlayLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		titleView.setText(R.string.ezviz_device_list);
	}
}
