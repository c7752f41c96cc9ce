/*
 * Runs refreshChannelNames for one device on the thread started by refreshChannelsAsync; the
 * boolean result is dropped.
 */
package com.elvoro.iVMS.device.business;

import com.elvoro.iVMS.entity.Camera2;

final class RefreshChannelsTask implements Runnable
{
  final LocalDeviceBusiness outer;
  Camera2 device = null;


  RefreshChannelsTask(LocalDeviceBusiness outer, Camera2 device)
  {
    this.outer = outer;
    this.device = device;
  }


  @Override
  public final void run()
  {
    outer.refreshChannelNames(device);
  }
}
