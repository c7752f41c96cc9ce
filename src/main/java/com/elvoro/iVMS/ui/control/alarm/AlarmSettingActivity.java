/*
 * Screen listing every device from DeviceRepositoryImpl through AlarmChannelAdapter, where tapping
 * a row's right icon sends an open or close device-message request for that channel. The header's
 * left button closes the screen and the right button is hidden. The inherited header views are
 * used only after super.onCreate and setContentView have run.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class AlarmSettingActivity extends BaseActivity {
	
	private ListView channelListView;
	private AlarmChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(2130903047);
        leftButton.setBackgroundResource(2130837524);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(2131362155);
        channelListView = (ListView)findViewById(R.id.alarm_setting_channel_list_view);
        adapter = new AlarmChannelAdapter(this, DeviceRepositoryImpl.getInstance().getDevices());
        channelListView.setAdapter(adapter);
        leftButton.setOnClickListener(new CloseClickListener(this));
    }
}
