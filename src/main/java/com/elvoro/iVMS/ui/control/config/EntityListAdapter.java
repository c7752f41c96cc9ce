/*
 * Feeds a list of Snapshot objects to a list view: each row shows the snapshot's path, and each
 * item id is its timestamp. Rows reuse convertView when one is given and inflate a new row only
 * when it is null. The list is kept by reference, so every element must be a Snapshot or the casts
 * below throw ClassCastException.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Snapshot;

import java.util.List;

public final class EntityListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public EntityListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return (Snapshot)items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids come from timestamps, so two snapshots taken at the same timestamp share an id.
		return ((Snapshot)items.get(arg0)).timestamp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_config_local_list_item, null);
		}
		
		TextView desView = (TextView)view.findViewById(R.id.pathView);	
		View horDivider = view.findViewById(R.id.horizontalDivider);
		desView.setText(((Snapshot)items.get(position)).path);
		
		// Row 0 hides its divider; at other positions the divider keeps whatever visibility the
		// view already has.
		if(position == 0) {
			horDivider.setVisibility(View.GONE);
		}
		
		return view;
	}

}
