/*
 * Dialog button handler that opens ActivateDeviceActivity for a result with request code 1, the
 * same code LocalDeviceInfoClickListener uses when it starts activation.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivateDialogListener
    implements DialogInterface.OnClickListener
{
    private final Activity activity;

    StartActivateDialogListener(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	Activity localActivity = this.activity;
    	Intent intent = new Intent();
    	intent.setClass(localActivity, ActivateDeviceActivity.class);
    	localActivity.startActivityForResult(intent, 1);
    }
}
