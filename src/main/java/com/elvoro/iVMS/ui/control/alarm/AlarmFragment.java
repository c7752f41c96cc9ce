/*
 * Shows the alarm list held by CloudMessageManager, with an empty view when there are none and a
 * clear-all button otherwise. onCreateView builds the views and adapter and wires several
 * handlers: row click marks an alarm read, long click asks before deleting, and there are
 * clear-all and settings buttons. It also registers AlarmDataChangeListener so later status
 * changes reload the list. The listener classes reach back into the package-visible adapter,
 * emptyView and clearAllButton fields, so those are all set before any handler is attached.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.api.StatusCallback;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.LinkedList;

public class AlarmFragment extends BaseFragment {

    private View rootView;
    private ListView alarmListView;
    private TextView settingButton;
    ImageView clearAllButton;
    LinearLayout emptyView;
    
    /**
     * Null until onCreateView runs, and every listener in this package dereferences it.
     */
    AlarmListAdapter adapter = null;
    private StatusCallback dataListener;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setOrientation(1);
		currentMode = FLAG_E;
        rootView = inflater.inflate(2130903042, container, false);
        clearAllButton = (ImageView) rootView.findViewById(R.id.alarm_clear_all);
        clearAllButton.setBackgroundResource(2130837512);
        alarmListView = (ListView) rootView.findViewById(R.id.alarm_list_view);
        settingButton = (TextView) rootView.findViewById(R.id.alarm_settings_button);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        LinkedList list = CloudMessageManager.getInstance().getDevices();
        // Sets the starting visibility from the list as loaded; AlarmDataChangeListener applies
        // the same rule on later changes.
        if (list.isEmpty()) {
        	emptyView.setVisibility(View.VISIBLE);
        	clearAllButton.setVisibility(View.GONE);
        } else {
        	emptyView.setVisibility(View.GONE);
        	clearAllButton.setVisibility(View.VISIBLE);
        }
        // The activity is cast to RootActivity here. PlayMemoryClickListener and
        // PlaybackClickListener later cast the adapter's context back to RootActivity to switch
        // menu modes.
        adapter = new AlarmListAdapter((RootActivity)getActivity(), list);
        alarmListView.setAdapter(adapter);
        clearAllButton.setOnClickListener(new ClearAllClickListener(this));
        settingButton.setOnClickListener(new SettingsClickListener(this));
        alarmListView.setOnItemClickListener(new AlarmItemClickListener(this));
        alarmListView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
        dataListener = new AlarmDataChangeListener(this);
        // Registered only after the adapter exists, since the callback writes straight into
        // fragment.adapter. onDestroyView removes it again.
        CloudMessageManager.getInstance().addStatusCallback(dataListener);
        return rootView;
	}
	
	@Override
	public void onDestroyView() {
		CloudMessageManager.getInstance().removeStatusCallback(dataListener);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
        // Checked on every start: with no network the settings button is disabled and a toast is
        // shown. It is enabled again on a later start once the network is back.
        if (!CustomApplication.getInstance().getNetworkHelper().enabled) {
        	ToastUtil.makeToast(((RootActivity)getActivity()), 2131362037, Toast.LENGTH_SHORT).show();
        	settingButton.setEnabled(false);
        }
        else settingButton.setEnabled(true);
	}
	
	@Override
	public final void refresh() {
		
	}

}
