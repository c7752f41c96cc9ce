/*
 * Cancel-button handler for the activation screen: it returns result 0 (Activity.RESULT_CANCELED)
 * to the caller and closes the activity without activating anything.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

final class ActivateCancelListener implements OnClickListener {
    final ActivateDeviceActivity activity;

    ActivateCancelListener(ActivateDeviceActivity paramActivateDeviceActivity)
    {
        this.activity = paramActivateDeviceActivity;
    }

    public final void onClick(View paramView)
    {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
