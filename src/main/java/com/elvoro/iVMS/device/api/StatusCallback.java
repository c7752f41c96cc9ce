/*
 * Argument-less callback, registered through DeviceRegistry.addStatusCallback.
 */
package com.elvoro.iVMS.device.api;

public interface StatusCallback {
    void onStatusChanged();
}
