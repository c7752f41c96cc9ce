/*
 * Forwards each changed Camera2 from the device repository to its CloudMessageManager, which
 * relabels the messages with that device's path.
 */
package com.elvoro.iVMS.cloud.manager;

import com.elvoro.iVMS.device.api.OnDeviceChangedListener;
import com.elvoro.iVMS.entity.Camera2;

final class DeviceChangeHandler implements OnDeviceChangedListener
{

  final CloudMessageManager owner; // CloudMessageManager the changes are forwarded to

  DeviceChangeHandler(CloudMessageManager instance)
  {
    owner = instance;
  }

  @Override
  public final void onDeviceChanged(Camera2 camera)
  {
    owner.onDeviceNameChanged(camera);
  }
}
