/*
 * A local device's alarm outputs. Both calls return whether the device operation succeeded.
 */
package com.elvoro.iVMS.device.service;

import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.StatusResult;

/**
 * Alarm outputs of a local device: their names and states, and switching one.
 */
public interface AlarmOutputService
{
  boolean loadAlarmOutputs(Camera2 device);

  boolean setAlarmOutput(Camera2 device, StatusResult output);
}
