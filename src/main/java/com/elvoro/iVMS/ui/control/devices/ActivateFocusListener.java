package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.hik.mobileutility.MobileUtility;

final class ActivateFocusListener
    implements OnFocusChangeListener
{
    final ActivateDeviceActivity activity;

    ActivateFocusListener(ActivateDeviceActivity paramActivateDeviceActivity)
    {
        this.activity = paramActivateDeviceActivity;
    }

    /**
     * The strength indicator is redrawn on every focus change. markLevelShown runs first only
     * when focus is lost and levelShown is false.
     */
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if ((!hasFocus) && (!this.activity.levelShown)){
            ActivateDeviceActivity.markLevelShown(this.activity);
        }
        int level = MobileUtility.getInstance().checkPasswordLevel(this.activity.pendingValue, "admin");
        ActivateDeviceActivity.updatePasswordLevel(this.activity, level);
    }
}
