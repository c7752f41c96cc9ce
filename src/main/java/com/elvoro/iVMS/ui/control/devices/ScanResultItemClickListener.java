/*
 * When a row is tapped, toggles that scan result's checked flag and updates the row's check box at
 * once. It then recounts every checked item to refresh the selection count and asks the adapter to
 * redraw.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ScanRusultCheckBox;

import java.util.Iterator;

final class ScanResultItemClickListener implements OnItemClickListener
{
    final ScanResultActivity activity;

    ScanResultItemClickListener(ScanResultActivity paramScanResultActivity)
    {
        this.activity = paramScanResultActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ScanResultItem item = this.activity.adapter.getScanItem(position);
        
        if (item != null)
        {
        	int selectedListSize = 0;
        	ScanRusultCheckBox scanRusultCheckBox = (ScanRusultCheckBox) view.findViewById(R.id.scan_result_check_button);
        	if (item.isChecked()) {
        		item.setChecked(false);
        		// Type 0 draws unchecked and type 1 draws checked, the same mapping
        		// ScanResultAdapter.getView uses.
        		scanRusultCheckBox.setCheckBoxType(0);
        	} else {
        		item.setChecked(true);
        		scanRusultCheckBox.setCheckBoxType(1);
        	}
        	// The whole list is recounted on each tap; for example, with two items checked and a
        	// third newly ticked, the label shows "(3)".
        	for (Iterator iterator = activity.scanResults.iterator(); iterator
					.hasNext();) {
				ScanResultItem scanResultItem = (ScanResultItem) iterator.next();
				if (scanResultItem.isChecked()) {
					selectedListSize += 1;
				}
        	}
        	activity.selectedCountText.setText("(" + String.valueOf(selectedListSize)+ ")");
        	// The redraw keeps every visible row's check box in step with the item flags.
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
