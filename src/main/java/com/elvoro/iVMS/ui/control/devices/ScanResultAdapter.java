/*
 * Renders ScanResultItem rows, each with a name, a connection line built from type, address and
 * port, and a check box drawn from the checked flag. Recycled rows reuse views cached in a
 * ScanResultViewHolder tag.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.component.ScanRusultCheckBox;

import java.util.List;

public final class ScanResultAdapter
	extends BaseAdapter
{
	private ScanResultActivity activity;
	private List items;

	public ScanResultAdapter(ScanResultActivity activity, List deviceList)
	{
		this.activity = activity;
		this.items = deviceList;
	}

	public final ScanResultItem getScanItem(int position)
	{
		return (ScanResultItem)this.items.get(position);
	}

	public final int getCount()
	{
		return this.items.size();
	}

	public final Object getItem(int pos)
	{
		return getScanItem(pos);
	}

	public final long getItemId(int pos)
	{
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ScanResultViewHolder viewHolder;
		// There is no view to recycle, so the row is inflated and its check box, name and detail
		// views are cached in the tag.
		if (convertView == null) {
			viewHolder = new ScanResultViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.scan_result_item, parent, false);
			viewHolder.checkBox = ((ScanRusultCheckBox)convertView.findViewById(R.id.scan_result_check_button));
			viewHolder.nameText = ((AlwaysMarqueeTextView)convertView.findViewById(R.id.scan_result_name));
			viewHolder.detailText = ((TextView)convertView.findViewById(R.id.scan_result_detail));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ScanResultViewHolder)convertView.getTag();
		}

		ScanResultItem item = getScanItem(position);
		viewHolder.nameText.setText(item.getName());
		String connectMessage = "";
		// Type 0 is labelled IP/Domain, 2 IP Server and 3 HiDDNS. For example, type 2 with address
		// a and port 8000 shows "IP Server:a:8000"; any other type leaves the line empty.
		switch(item.type) {
		case 0:
			connectMessage = "IP/Domain:"+item.getAddress() + ":" + String.valueOf(item.getPort());
			break;
		case 2:
			connectMessage = "IP Server:" + item.getAddress() + ":" + String.valueOf(item.getPort());
			break;
		case 3:
			connectMessage = "HiDDNS:" +  item.getAddress() + ":" + String.valueOf(item.getPort());
			break;
			
		}
		
		viewHolder.detailText.setText(connectMessage);
		// Set on every bind, because a recycled row may still show the previous item's check
		// state.
		if (item.isChecked()) {
			viewHolder.checkBox.setCheckBoxType(1);
		} else {
			viewHolder.checkBox.setCheckBoxType(0);
		}
		
		
		return convertView;
	}

}
