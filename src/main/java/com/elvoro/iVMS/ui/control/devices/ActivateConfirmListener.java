/*
 * Confirm-button handler for device activation. It checks the typed password's strength, then
 * checks that the confirmation field matches it, and only then starts ActivateTask in the
 * background.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

import com.hik.mobileutility.MobileUtility;

final class ActivateConfirmListener implements OnClickListener
{
    final ActivateDeviceActivity activity;

    ActivateConfirmListener(ActivateDeviceActivity paramActivateDeviceActivity)
    {
        this.activity = paramActivateDeviceActivity;
    }

    public final void onClick(View paramView)
    {
    	ActivateDeviceActivity.markLevelShown(this.activity);

        // Only a level above 0 lets activation go on; 0 or less just redraws the strength
        // indicator and stops here.
        int level = MobileUtility.getInstance().checkPasswordLevel(this.activity.pendingValue, "admin");
        if (level <= 0)
        {
            ActivateDeviceActivity.updatePasswordLevel(this.activity, level);
        }
        else if (!this.activity.pendingValue.equals(this.activity.confirmEdit.getText().toString()))
        {
            this.activity.tipView.setVisibility(View.VISIBLE);
        }
        else
        {
            // The byte argument only selects the package-visible constructor; doInBackground never
            // reads the three null params.
            new ActivateTask(this.activity, (byte)0).execute(new Object[3]);
        }
    }
}
