/*
 * Caches a scan result row's check box, name and detail views so ScanResultAdapter.getView can
 * refill recycled rows without looking them up again.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.widget.TextView;

import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.component.ScanRusultCheckBox;

final class ScanResultViewHolder
{
    ScanRusultCheckBox checkBox;
    TextView detailText;
    AlwaysMarqueeTextView nameText;
    final ScanResultAdapter owner;

    ScanResultViewHolder(ScanResultAdapter paramScanResultAdapter)
    {
        this.owner = paramScanResultAdapter;
    }
}
