/*
 * Cloud device checks: password verification, loading the operation code, refreshing the network
 * status, and a listener told of the device's status.
 */
package com.elvoro.iVMS.business.service;

import com.elvoro.iVMS.business.listener.DeviceStatusListener;
import com.elvoro.iVMS.entity.Device;

/**
 * 设备验证服务 (DeviceAuthManager)
 */
public interface DeviceAuthService {
	void setListener(DeviceStatusListener listener);

	boolean loadOperationCode(Device device);

	void refreshNetworkStatus(Device device);

	boolean verifyPassword(Device device);
}
