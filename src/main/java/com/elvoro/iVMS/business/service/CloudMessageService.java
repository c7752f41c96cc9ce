/*
 * Per-device alarm subscription on the push server, plus registering the app's cloud id and
 * resuming or closing all subscriptions. The boolean results tell whether each call succeeded.
 */
package com.elvoro.iVMS.business.service;

import com.elvoro.iVMS.entity.Camera2;

/**
 * Alarm messages of local devices through the push server.
 */
public interface CloudMessageService {
	boolean openDeviceMessage(Camera2 device);

	boolean closeDeviceMessage(Camera2 device);

	boolean registerCloudId(String id);

	void resumeDeviceMessages();

	boolean closeAllMessages();

	boolean unregisterDevice(Camera2 device);
}
