/*
 * Receives the device after addDeviceAndNotify succeeds with notify set.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.Camera2;

public interface OnDeviceChangedListener {
    void onDeviceChanged(Camera2 device);
}
