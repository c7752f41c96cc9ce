/*
 * After every edit, copies the password field into the activity's pendingValue and redraws the
 * strength indicator. This means the confirm handler and ActivateTask always read the latest text.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.text.Editable;
import android.text.TextWatcher;

import com.hik.mobileutility.MobileUtility;

final class PasswordTextWatcher
    implements TextWatcher
{
    final ActivateDeviceActivity activity;

    PasswordTextWatcher(ActivateDeviceActivity paramActivateDeviceActivity)
    {
        this.activity = paramActivateDeviceActivity;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
        this.activity.pendingValue = paramEditable.toString();
        // Strength is rated against the user name "admin", the same call the confirm and focus
        // listeners make.
        int level = MobileUtility.getInstance().checkPasswordLevel(this.activity.pendingValue, "admin");
        ActivateDeviceActivity.updatePasswordLevel(this.activity, level);
    }

    public final void beforeTextChanged(CharSequence charSsequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
