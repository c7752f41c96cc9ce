/*
 * Cloud device list: refresh, remove by serial number, add by id and verification code, and search
 * one device by serial.
 */
package com.elvoro.iVMS.business.service;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

/**
 * 萤石云设备服务 (DeviceManagerImpl)
 */
public interface DeviceService {
	void refreshDevices(boolean refresh, String indexCode);

	boolean removeDevice(String serialNo);

	boolean addCamera2(String cameraID, String verifyCode);

	SearchDevice searchDevice(String deviceSerialNo);
}
