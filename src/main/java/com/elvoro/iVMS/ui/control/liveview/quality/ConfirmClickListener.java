/*
 * Positive-button handler of the confirm dialog. It returns the settings of the currently selected
 * stream to the caller, plus a flag saying whether that stream differs from the channel's current
 * level.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class ConfirmClickListener implements OnClickListener {
	final CustomQualityActivity activity;
	ConfirmClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final boolean streamTypeChanged;
		final int streamType;
        Intent data;
        QualitySettings quality;

		this.activity.confirmDialog.cancel();
        streamType = this.activity.channel.getLevel();

        if( 1 == this.activity.selectedStream)
        {
        	quality = this.activity.qualityStates[1];
        }
        else
        {
        	quality = this.activity.qualityStates[0];
        }

        // Compares the selection with the channel's current level. For example, level 0 with
        // selectedStream 1 gives true.
        streamTypeChanged = this.activity.selectedStream != streamType;

        data = new Intent();
        data.putExtra("stream_type_changed", streamTypeChanged);
        data.putExtra("show_channel_compress", quality);
        // The result code is RESULT_CANCELED here too. The other exits send no data, so a caller
        // tells a confirm apart by the presence of these extras.
        this.activity.setResult(Activity.RESULT_CANCELED, data);
        this.activity.finish();
	}
}
