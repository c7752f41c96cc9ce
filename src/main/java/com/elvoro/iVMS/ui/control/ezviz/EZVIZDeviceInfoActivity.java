/*
 * Shows a device's name and channel count taken from the intent and starts live view of its
 * channels when the play area is tapped. The play handler finds the device by record id among
 * DeviceManager's channels. It then replaces the contents of MemoryChannelCache with up to 16
 * channel entries and opens RootActivity with a start_play_type extra marking the device-info
 * real-play path.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

public class EZVIZDeviceInfoActivity extends BaseActivity implements
		OnClickListener {

	private TextView nameText;
	private TextView channelCountText;
	private LinearLayout realPlayLayout;
	private String deviceName;
	private int channelCount;
	/**
	 * Matched against Device.getRecordId when play is tapped; it is 0 when the intent lacks the
	 * extra.
	 */
	private long deviceId;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_left_button:
			finish();
			break;
		case R.id.ezviz_details_play_layout:
			// get channel info
			Device device = null;
			for (Object item : DeviceManager.getInstance().getChannels()) {
				Device dev = (Device) item;
				if (dev.getRecordId() == deviceId) {
					device = dev;
					break;
				}
			}
			// If no device has that record id, the tap does nothing.
			if (device != null) {

				// Empties the cache before filling it, so only this device's channels are passed
				// on.
				MemoryChannelCache.getInstance().removeAllChannels();
				ArrayList<MemoryChannel> channels = new ArrayList<MemoryChannel>();
				// i and count advance together, so the loop stops at the entry count or at 16,
				// whichever comes first; each channel gets its zero-based position as the last
				// argument, so a 20-entry device yields positions 0 to 15.
				for (int i = 0, count = 0; i < device.getEntryCount() && i < 100
						&& count != 16; count++, i++) {
					BaseEntry entry = (ChannelInfo) device.getEntries().get(i);
					channels.add(new MemoryChannel(1, entry.id, entry.name,
							entry.type, entry.index, count));
				}
				MemoryChannelCache.getInstance().addChannels(channels);
				Intent intent = new Intent();
				intent.setClass(this, RootActivity.class);
				intent.putExtra("start_play_type",
						"deviceinfo_start_realplay");
				startActivity(intent);
			}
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
		
		realPlayLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Missing extras fall back to 0 for the id and the count and to null for the name.
		deviceId = intent.getLongExtra("device_item_device_id", 0L);
		deviceName = intent.getStringExtra("device_item_name");
		channelCount = intent.getIntExtra("device_item_channal_count", 0);

		titleView.setText(R.string.device_info);
		nameText.setText(deviceName);
		channelCountText.setText(String.valueOf(channelCount));
	}
}
