/*
 * Performs the delayed logout scheduled by releaseLogin. It waits three seconds, then under
 * alarmLock logs out only if changeCount is still zero and the handle is live, so a login during
 * the wait keeps the session.
 */
package com.elvoro.iVMS.device.business;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.iVMS.entity.Camera2;

final class LogoutDelayTask implements Runnable
{
  final LocalDeviceBusiness outer;
  private final Camera2 device;


  LogoutDelayTask(LocalDeviceBusiness outer, Camera2 device)
  {
    this.outer = outer;
    this.device = device;
  }


  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(3000L);
    }
    catch (InterruptedException e1)
    {
      // An interrupted wait goes straight on to the check below.
      e1.printStackTrace();
    }

    LocalDeviceBusiness parent = this.outer;
    synchronized(device.alarmLock)
    {// 需要再次核对
      if ((0 == device.changeCount) && (0 <= device.sdkPort))
      {
        String strTips = "logoutAfterDelay() 正执行登出操作" + device.getTitle() + " 登陆计数：" + device.changeCount;
        HCNetSDK.getInstance().NET_DVR_Logout_V30(device.sdkPort);// 注销
        device.sdkPort = -1;
      }
    }
  }
}
