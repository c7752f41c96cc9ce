/*
 * Handles clicks on the capture screen by comparing the clicked view with the activity's fields.
 * The left button closes the screen, the right button switches to EZVIZAddDeviceActivity, and the
 * scan-info button hides the info panel.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.ui.control.ezviz.EZVIZAddDeviceActivity;

final class CaptureClickListener
    implements OnClickListener
{
    final CaptureActivity activity;

    CaptureClickListener(CaptureActivity paramCaptureActivity)
    {
        this.activity = paramCaptureActivity;
    }

    public final void onClick(View paramView)
    {
        if (paramView == this.activity.leftButton) {
        	this.activity.finish();
        } else if (paramView == this.activity.rightButton) {
        	this.activity.startActivityAndFinish(this.activity, EZVIZAddDeviceActivity.class);
        } else if (paramView == this.activity.scanInfoButton) {
        	this.activity.scanInfoLayout.setVisibility(View.GONE);
        }
    }
}
