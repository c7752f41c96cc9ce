/*
 * Reads and switches a device's alarm outputs through the network SDK, behind a lazily created
 * singleton. Both operations follow the same sequence: check connectivity, log in through
 * LocalDeviceBusiness, use the session handle kept in sdkPort, then call releaseLogin. That login
 * reuses an existing session and counts each caller, so the release lets the shared session be
 * logged out once no caller holds it. Loading builds one StatusResult per output port, fills in
 * names from per-port configuration, and swaps the result into the device's pending list under its
 * lock.
 */
package com.elvoro.iVMS.device.business;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.service.AlarmOutputService;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.net.CStringUtil;
import com.elvoro.iVMS.net.NetworkUtils;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.util.ArrayList;

public final class AlarmOutputBusiness implements AlarmOutputService
{
  /**
   * Created by the first getInstance call and kept in this static field from then on.
   */
  private static AlarmOutputBusiness instance = null;


  /**
   * Private so the single instance is only reachable through getInstance.
   */
  private AlarmOutputBusiness()
  {
  }


  public static AlarmOutputService getInstance()
  {
    if (AlarmOutputBusiness.instance == null)
    {
      AlarmOutputBusiness.instance = new AlarmOutputBusiness();
    }
    return AlarmOutputBusiness.instance;
  }


  /**
   * Returns true once the status query succeeds, even when the device reports no output ports.
   * Returns false when offline (reports 5600), when login fails (login reports its own error) or
   * when the status query fails.
   */
  @Override
  public final boolean loadAlarmOutputs(Camera2 pDevice)
  {
    if (!NetworkUtils.isNetworkConnected())
    {
      ErrorReporter.getInstance().report(5600);
    }
    else if (!LocalDeviceBusiness.getInstance().login(pDevice))
    {// 登陆失败
    }
    else
    {// 登陆成功
      NET_DVR_ALARMOUTSTATUS_V30 AlarmOutput = new NET_DVR_ALARMOUTSTATUS_V30();
      // sdkPort is the login handle stored by loginDevice, not a network port.
      if (!HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(pDevice.sdkPort, AlarmOutput))
      {// 查询报警状态失败
        int dwLastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
        ErrorReporter.getInstance().report(dwLastError);
        // Balances the count taken by login, so the shared session can still be logged out.
        LocalDeviceBusiness.getInstance().releaseLogin(pDevice);
      }
      else
      {// 获取报警状态成功
        String strTips = "OutputAlarm count " + pDevice.maxStreams;
        // maxStreams is set by loginDevice from the device's alarm output port count. With zero
        // ports the pending list is left untouched and true is still returned.
        if (0 < pDevice.maxStreams)
        {
          int iCount = pDevice.maxStreams;
          ArrayList<StatusResult> pEntries = new ArrayList<StatusResult>();
          for (int i = 0; i < iCount; i++)
          {
            // Default name is the localized label plus the zero-based index, e.g. port 2 becomes
            // "<label> 2". It stays in place whenever the name read below fails.
            String strName = CustomApplication.getInstance().getResources().getString(
                R.string.STR_OUT_ALARM)
                + " " + i;
            // Any positive status byte counts as active. Indexing assumes maxStreams does not
            // exceed the length of the Output array.
            boolean bActive = (0 < AlarmOutput.Output[i]);
            StatusResult pStatus = new StatusResult(i, bActive, strName);
            pEntries.add(pStatus);
          }

          for (StatusResult status : pEntries)
          {// 获取报警输出名称
            NET_DVR_ALARMOUTCFG_V30 m_struAlarmOutCfgV30 = new NET_DVR_ALARMOUTCFG_V30();
            // status.code is the zero-based port index set above and is passed as the channel
            // argument. A failed read silently keeps the default name.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(pDevice.sdkPort, 1026, status.code,
                m_struAlarmOutCfgV30))
            {
              String strTips2 = "OutputAlarmBusiness 数组长度： " + m_struAlarmOutCfgV30.sAlarmOutName.length
                  + " outputname: "
                  + CStringUtil.bytesToString(m_struAlarmOutCfgV30.sAlarmOutName);

              for (int i = 0; i < m_struAlarmOutCfgV30.sAlarmOutName.length; i++)
              {
                String strTips3 = "OutputAlarmBusiness byte: " + m_struAlarmOutCfgV30.sAlarmOutName[i];
              }

              status.message = CStringUtil.bytesToString(m_struAlarmOutCfgV30.sAlarmOutName);
            }
          }

          // 刷新本地状态
          synchronized(pDevice.pendingLock)
          {// 避免Clear与Get的相互间操作，引起的异常
            // Readers taking the same lock never see the list half refilled between clear and
            // addAll.
            pDevice.pendingItems.clear();
            pDevice.pendingItems.addAll(pEntries);
          }
          // Released only after every SDK call that uses sdkPort has finished.
          LocalDeviceBusiness.getInstance().releaseLogin(pDevice);
          return true;
        }
        LocalDeviceBusiness.getInstance().releaseLogin(pDevice);
        return true;
      }
    }
    return false;
  }


  /**
   * pData.success is the requested state (1 on, 0 off).
   */
  @Override
  public final boolean setAlarmOutput(Camera2 pDevice, StatusResult pData)
  {
    // Starts false, so the offline and failed-login paths both return false.
    boolean bResponse = false;
    if (!NetworkUtils.isNetworkConnected())
    {
      ErrorReporter.getInstance().report(5600);
    }
    else if (!LocalDeviceBusiness.getInstance().login(pDevice))
    {// 登陆失败
    }
    else
    {// 登陆成功
      // code is the output index; the requested state is passed to the SDK as an int, 1 or 0.
      bResponse = HCNetSDK.getInstance().NET_DVR_SetAlarmOut(pDevice.sdkPort, pData.code, (pData.success ? 1 : 0));
      if (!bResponse)
      {
        ErrorReporter.getInstance().report(HCNetSDK.getInstance().NET_DVR_GetLastError());
      }
      // Released on both success and failure to balance the count taken by login.
      LocalDeviceBusiness.getInstance().releaseLogin(pDevice);
    }
    return bResponse;
  }
}
