/*
 * Routes clicks on the local device info screen by comparing the clicked view with the activity's
 * fields. These cover back, the right-button mode switch, connect-mode selection, activation or
 * live view from the confirm button, and QR scanning.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LocalDeviceInfoClickListener implements OnClickListener
{
    final LocalDeviceInfoActivity activity;

    LocalDeviceInfoClickListener(LocalDeviceInfoActivity paramLocalDeviceInfoActivity){
        this.activity = paramLocalDeviceInfoActivity;
    }

    public final void onClick(View v)
    {
    	int index = 0;
        if (v == this.activity.leftButton) {
        	this.activity.finish();
        } else if (v == this.activity.rightButton) {
        	// The action set depends on viewState: state 1 sets action 3, state 0 sets action 2,
        	// and refreshViews redraws the screen for it; any other state does nothing.
        	if (this.activity.viewState == 1) {
        		this.activity.action = 3;
        		this.activity.refreshViews();
        	} else if (this.activity.viewState == 0) {
        		this.activity.action = 2;
        		this.activity.refreshViews();
        	} 
        } else if (v == this.activity.connectModeLayout) {
            // The keyboard is closed before the connect-mode popup opens over the form.
            LocalDeviceInfoActivity.closeSoftInput(this.activity, this.activity.connectModeText);
            String connectMode = this.activity.connectModeText.getText().toString();
            // Maps the shown mode text to its index in connectModeNames so the popup opens on that
            // entry. For example, text equal to entry 2 gives index 2; text matching entry 0, or
            // no entry at all, gives 0.
            if (!this.activity.connectModeNames[0].equals(connectMode)) {
                if(this.activity.connectModeNames[1].equals(connectMode)) {
                	index = 1;
                }else if(this.activity.connectModeNames[2].equals(connectMode)) {
                	index = 2;
                }
            }
            LocalDeviceInfoActivity.showConnectModePopup(this.activity, index);
        } else if (v == this.activity.confirmButton) {
            // With retryCount 0 the device must be activated first (request 1). Otherwise its
            // channels start in live view.
            if (LocalDeviceInfoActivity.currentDevice.retryCount == 0) {
                Intent paramView = new Intent();
                paramView.setClass(this.activity, ActivateDeviceActivity.class);
                this.activity.startActivityForResult(paramView, 1);
            } else {
            	LocalDeviceInfoActivity.startLivePreview(this.activity);
            }
        } else if (v == this.activity.dividerView) {
        	Intent paramView = new Intent(this.activity, CaptureActivity.class);
        	paramView.putExtra("scan_device_qrcode_type", "local_device");
        	// Request code 0 is used for the scan result, separate from the request code 1 used
        	// for activation.
        	this.activity.startActivityForResult(paramView, 0);
        }
    }
}
