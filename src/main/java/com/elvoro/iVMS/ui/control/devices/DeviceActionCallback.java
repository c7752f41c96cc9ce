/*
 * Receives a selected device id and chooses how to remove that device. A device whose flags equal
 * 1 goes through a background DeleteDeviceTask. Any other device is removed from the repository
 * and from the fragment's list at once, on the calling thread.
 */
package com.elvoro.iVMS.ui.control.devices;

import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.util.IdCallback;

final class DeviceActionCallback implements IdCallback {

    final LocalDeviceListFragment fragment;

    DeviceActionCallback(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIdSelected(long deviceId) {
        // The lookup result is dereferenced without a null check, so the id must belong to a
        // stored device.
        Camera2 device = DeviceRepositoryImpl.getInstance().findDeviceById(deviceId);
        if (device.flags == 1) {
            new DeleteDeviceTask(this, device).execute(new Object[3]);
        } else {
            DeviceRepositoryImpl.getInstance().removeDevice(deviceId);
            LocalDeviceListFragment.removeDevice(this.fragment, deviceId);
        }
    }
}
