/*
 * Argument-less callback, registered through DeviceRegistry.addProgressCallback.
 */
package com.elvoro.iVMS.device.api;

public interface ProgressCallback {
    void onProgress();
}
