/*
 * Switches the connection mode from the three option views in the activity's popup. A click on an
 * unselected option selects it and unselects the other two, updates the activity's mode and its
 * label, and stores the mode index as the last registration mode. It also resets the inputs that
 * mode uses. A click on an already selected option, or on any other view, changes nothing, but
 * every click still posts the popup dismissal.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.app.PreferenceStore;

final class TabClickListener implements OnClickListener {

    final LocalDeviceInfoActivity activity;

    TabClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 fills the server field with a fixed host name and clears the password.
        if (view == this.activity.hiddnsOption && !this.activity.hiddnsCheck.isSelected()) {
            this.activity.hiddnsCheck.setSelected(true);
            this.activity.ipDomainCheck.setSelected(false);
            this.activity.ipServerCheck.setSelected(false);

            LocalDeviceInfoActivity.updateConnectMode(this.activity, 0);
            LocalDeviceInfoActivity.setConnectModeText(this.activity, 0);
            PreferenceStore.getInstance().saveLastRegMode(0);

            this.activity.serverInput.setText("www.ddns.example");
            this.activity.passwordInput.setText("");
        } else if (view == this.activity.ipDomainOption
                && !this.activity.ipDomainCheck.isSelected()) {
            // Mode 1 clears only the address field; the server and password inputs keep their
            // text.
            this.activity.hiddnsCheck.setSelected(false);
            this.activity.ipDomainCheck.setSelected(true);
            this.activity.ipServerCheck.setSelected(false);

            LocalDeviceInfoActivity.updateConnectMode(this.activity, 1);
            LocalDeviceInfoActivity.setConnectModeText(this.activity, 1);
            PreferenceStore.getInstance().saveLastRegMode(1);

            this.activity.addressInput.setText("");
        } else if (view == this.activity.ipServerOption
                && !this.activity.ipServerCheck.isSelected()) {
            // Mode 2 clears both the server and password fields.
            this.activity.hiddnsCheck.setSelected(false);
            this.activity.ipDomainCheck.setSelected(false);
            this.activity.ipServerCheck.setSelected(true);

            LocalDeviceInfoActivity.updateConnectMode(this.activity, 2);
            LocalDeviceInfoActivity.setConnectModeText(this.activity, 2);
            PreferenceStore.getInstance().saveLastRegMode(2);

            this.activity.serverInput.setText("");
            this.activity.passwordInput.setText("");
        }

        // The dismissal is posted through the handler rather than run inline, so it happens after
        // this click finishes.
        activity.handler.post(new DismissTabPopupTask(this));
    }
}
