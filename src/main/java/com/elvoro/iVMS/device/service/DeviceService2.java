/*
 * login and releaseLogin pair up through the login count, while logoutImmediately2 logs out at
 * once. ResourceManager calls logoutImmediately2 for every device at exit.
 */
package com.elvoro.iVMS.device.service;

import android.content.Context;

import com.elvoro.iVMS.entity.Camera2;

/**
 * Local device business: login with a login count, channel names, activation, HTTP port, guest device.
 */
public interface DeviceService2
{
  boolean login(Camera2 device);

  void releaseLogin(Camera2 device);

  void logoutImmediately2(Camera2 device);

  boolean refreshChannelsAsync(Camera2 device);

  boolean activateDevice(Camera2 device, String activateCode);

  boolean updateHttpPort(Camera2 device);

  boolean addDeviceToRepository(Camera2 device);

  void setupGuestDevice(boolean bInitialize, int iVersion);

  void setContext(Context context);
}
