/*
 * Handles the add-device button on the local device list. It either refuses with a limit hint
 * toast once the repository holds 256 or more devices, or toggles the fragment's menu.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class AddDeviceClickListener implements OnClickListener {

    final LocalDeviceListFragment fragment;

    AddDeviceClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With 255 stored devices the menu toggles; with 256 or more only the hint appears.
        if (DeviceRepositoryImpl.getInstance().getDeviceCount() >=256) {
            String hint = fragment.getString(R.string.devices_add_limit);
            DialogUtils.showToast(fragment.getRootActivity(), hint);
        } else {
            LocalDeviceListFragment.toggleMenu(fragment);
        }
    }
}
