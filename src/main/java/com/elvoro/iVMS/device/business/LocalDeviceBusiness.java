/*
 * Manages shared SDK sessions to locally added devices and syncs each device's channel list into
 * the repository. Sessions are reference-counted: loginDevice reuses a live handle in sdkPort and
 * raises changeCount, and every caller later calls releaseLogin. When the count reaches zero, a
 * LogoutDelayTask logs out after a delay unless a new login has arrived in the meantime. A fresh
 * login reads device info, reconciles analog, IP and zero channels with the stored ChannelStream
 * list, and may drop and re-add the device if its serial number changed. setContext must be called
 * before any path that builds channel titles, because titles are read from that context's
 * resources.
 */
package com.elvoro.iVMS.device.business;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_RESOLVE_DEVICEINFO;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.cloudmessage.CloudMessageBusiness;
import com.elvoro.iVMS.device.service.DeviceService2;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.CStringUtil;
import com.elvoro.iVMS.net.NetworkUtils;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 设备业务层，处理设备与DEVICE模型间的数据交换
 */
public final class LocalDeviceBusiness implements DeviceService2
{
  /**
   * Created by the first getInstance call and kept in this static field from then on.
   */
  private static LocalDeviceBusiness instance = null;
  /**
   * Set through setContext. loginDevice and addDefaultChannel dereference it whenever they create
   * channel titles.
   */
  private Context context = null;


  private LocalDeviceBusiness()
  {
  }


  public static DeviceService2 getInstance()
  {
    if (LocalDeviceBusiness.instance == null)
    {
      LocalDeviceBusiness.instance = new LocalDeviceBusiness();
    }
    return LocalDeviceBusiness.instance;
  }


  /**
   * login calls this while holding alarmLock; refreshChannelNames and updateHttpPort call it
   * without that lock. A true result means the caller now holds one count and must call
   * releaseLogin.
   */
  private boolean loginDevice(Camera2 pDevice)
  {
    // A non-negative sdkPort is a live handle; the logout paths reset it to -1.
    if (0 <= pDevice.sdkPort)
    {// 已登陆
      // Each reuse adds one to the count, so releaseLogin defers logout until every user has
      // released.
      pDevice.incrementChangeCount();
      return true;// 成功
    }
    // Stays -1 while the attempt runs. It becomes 1 on success, 0 for one specific SDK error
    // below, and stays -1 for any other failure.
    pDevice.retryCount = -1;
    // Any state2 other than 1 needs the address resolved first; resolveDeviceAddress overwrites
    // ftpPath and port.
    if (1 != pDevice.state2)
    {// 需要先解析获取IP
      if (!LocalDeviceBusiness.resolveDeviceAddress(pDevice))
      {
        return false;// 地址解析失败
      }
    }

    // ftpPath and port may have just been rewritten by resolveDeviceAddress.
    String strAddress = pDevice.ftpPath;
    int sPort = pDevice.port;
    String strDeviceName = pDevice.getNote();// 用户名
    String strDevicePwd = pDevice.getUrl();// 用户密码
    NET_DVR_DEVICEINFO_V30 m_struDeviceInfo = new NET_DVR_DEVICEINFO_V30();
    int m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strAddress, sPort, strDeviceName, strDevicePwd,
        m_struDeviceInfo);
    if (0 <= m_iLogID)
    {
      pDevice.setSelected(true);// 本地设备置为在线
      pDevice.sdkPort = m_iLogID;// 登陆句柄
      pDevice.retryCount = 1;
      // AlarmOutputBusiness reads this field as the number of alarm output ports.
      pDevice.maxStreams = m_struDeviceInfo.byAlarmOutPortNum;// 报警输出端口数量
      // Drops everything from the first NUL onward in the fixed-size buffer before building the
      // string.
      String strSerialNumber = new String(CStringUtil.truncateAtNull(m_struDeviceInfo.sSerialNumber));// 序列号
      boolean bSerialNumberChanged = false;// 序列号是否变化
      String strLastSerialNumber = pDevice.getLocation();// 该设备上一次登陆的SerialNumber
      // An empty stored serial counts as unchanged, so the first login just records it.
      if (TextUtils.isEmpty(strLastSerialNumber))
      {// 尚未设置过序列号
        bSerialNumberChanged = false;
      }
      else if (strSerialNumber.equals(strLastSerialNumber))
      {// 序列号未发生变化
        bSerialNumberChanged = false;
      }
      else
      {// 序列号发生了变化
        bSerialNumberChanged = true;
      }

      // On a changed serial, cloud messaging is closed, flags are reset and the stored record is
      // removed. The list check below then decides whether the device is added again.
      if (bSerialNumberChanged)
      {// 序列号发生了变化
        CloudMessageBusiness.getInstance().closeDeviceMessage(pDevice);
        pDevice.flags = 0;
        DeviceRepositoryImpl.getInstance().removeDevice(pDevice.getRecordId());
      }

      if (!LocalDeviceBusiness.isInDeviceList(pDevice))
      {// 设备尚未在列表中
        DeviceRepositoryImpl.getInstance().addDevice(pDevice);
      }
      // Stored after the comparison, so the next login compares against this value.
      pDevice.setLocation(strSerialNumber);

      String strTips = "设备名称： " + pDevice.getTitle() + " serialNo: " + strSerialNumber;

      ArrayList pEntries = pDevice.getEntries();
      // Clearing autoPlay first leaves rows beyond the current channel layout disabled unless a
      // later IP or zero-channel step enables them again.
      if (!pEntries.isEmpty())
      {
        for (Object pEntry : pEntries)
        {
          ((ChannelStream)pEntry).autoPlay = false;// 先全部重置
        }
      }

      int count = pEntries.size();
      // Analog channels take list positions 0 to byChanNum-1. Existing rows are rewritten in place
      // with type 1 and SDK index iRow + byStartChan, and missing rows are appended. Example:
      // byChanNum 4, byStartChan 1 and two stored rows give rows 0 and 1 indexes 1 and 2, then new
      // rows titled "<label> 03" and "<label> 04".
      for (int iRow = 0; iRow < m_struDeviceInfo.byChanNum; iRow++)
      {
        if (iRow < count)
        {
          ChannelStream pRaw = (ChannelStream)pEntries.get(iRow);
          pRaw.type = 1;
          pRaw.index = iRow + m_struDeviceInfo.byStartChan;
          pRaw.autoPlay = true;
          DeviceRepositoryImpl.getInstance().removeChannelAndNotify(pRaw);
        }
        else
        {// 当前列表中不存在该通道
          String strTitle = String.format(this.context.getResources().getString(R.string.TXT_CAMERA) + " %02d",
              iRow + 1);
          ChannelStream pStream = new ChannelStream(pDevice.getRecordId(), strTitle, 1, iRow
              + m_struDeviceInfo.byStartChan, true);
          pEntries.add(pStream);
          DeviceRepositoryImpl.getInstance().insertChannel(pStream);
        }
      }
      // channelNo keeps the first analog channel number and protocol keeps the analog channel
      // count.
      pDevice.channelNo = m_struDeviceInfo.byStartChan;
      pDevice.protocol = m_struDeviceInfo.byChanNum;

      // The IP channel count is split into a low byte and a high byte. Example: byIPChanNum 4 and
      // byHighDChanNum 1 give 260.
      int iIPCNum = m_struDeviceInfo.byIPChanNum + m_struDeviceInfo.byHighDChanNum * 256;
      // IP access configuration is fetched in groups of 64, so each group count is the ceiling of
      // count/64. Example: 70 channels give remainder 6 and 2 groups.
      int nModulus = m_struDeviceInfo.byChanNum % 64;
      int nExtModulus = iIPCNum % 64;
      int nTotalGroup = 0;
      if (0 == nModulus)
      {
        nTotalGroup = m_struDeviceInfo.byChanNum / 64;
      }
      else
      {
        nTotalGroup = m_struDeviceInfo.byChanNum / 64 + 1;
      }

      int nTotalExtGroup = 0;
      if (0 == nExtModulus)
      {
        nTotalExtGroup = iIPCNum / 64;
      }
      else
      {
        nTotalExtGroup = iIPCNum / 64 + 1;
      }

      // Loops over enough groups to cover both analog and IP channels.
      int nGroupCount = nTotalGroup < nTotalExtGroup ? nTotalExtGroup : nTotalGroup;// 取两者中较大的组数

      for (int k = 0; k < nGroupCount; k++)
      {
        NET_DVR_IPPARACFG_V40 m_struIpAccessCfg = new NET_DVR_IPPARACFG_V40();
        // Each group k is read separately. A failed read skips the group and leaves its rows as
        // set by earlier steps.
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1062, k, m_struIpAccessCfg))
        {
          continue;
        }
        if (0 < m_struDeviceInfo.byChanNum)
        {// 模拟通道
          int nLastIndex = 64;
          // The last partial group holds only nModulus channels. Example: with 70 analog channels,
          // group 1 covers list positions 64 to 69.
          if ((0 != nModulus) && (k == (nTotalGroup - 1)))
          {// 最后一组单独考虑
            nLastIndex = nModulus;
          }

          // The k < nTotalGroup condition skips groups that lie beyond the analog ones.
          for (int i = 0; k < nTotalGroup && i < nLastIndex; i++)
          {
            ChannelStream pStream = (ChannelStream)pEntries.get(k * 64 + i);
            pStream.autoPlay = (0 != m_struIpAccessCfg.byAnalogChanEnable[i]);// 只用了m_struIpAccessCfg的byAnalogChanEnable字段
            DeviceRepositoryImpl.getInstance().removeChannelAndNotify(pStream);
          }
        }

        // Recounted because earlier groups may have appended IP rows.
        count = pEntries.size();
        if (0 < iIPCNum)
        {// IPC通道数目
          int nLastIndex = 64;
          if ((0 != nExtModulus) && (k == (nTotalExtGroup - 1)))
          {
            nLastIndex = nExtModulus;
          }
          // IP rows follow all analog rows at list position byChanNum + k*64 + i, with SDK index
          // byStartDChan + k*64 + i. Example: byChanNum 4, byStartDChan 33, k 0 and i 2 give
          // position 6 and index 35.
          for (int i = 0; i < nLastIndex; i++)
          {
            if ((iIPCNum > 0) && ((i + k * 64 + m_struDeviceInfo.byChanNum) < count))
            {// 替换
              ChannelStream pRaw = (ChannelStream)pEntries.get(i + k * 64
                  + m_struDeviceInfo.byChanNum);
              pRaw.type = 0;
              pRaw.index = i + m_struDeviceInfo.byStartDChan + k * 64;
              pRaw.autoPlay = (0 != m_struIpAccessCfg.struIPChanInfo[i].byEnable);// 只用了m_struIpAccessCfg的struIPChanInfo[]字段
              DeviceRepositoryImpl.getInstance().removeChannelAndNotify(pRaw);
            }
            else
            {// 新增IPC通道
              String strTitle = this.context.getResources().getString(R.string.TXT_CAMERA);
              // Numbering is one-based and runs across groups, e.g. "IP<label> 01".
              strTitle = String.format("IP" + strTitle + " %02d", i + k * 64 + 1);
              boolean bAutoPlay = (0 != m_struIpAccessCfg.struIPChanInfo[i].byEnable);// 只用了m_struIpAccessCfg的struIPChanInfo[]字段
              int iIndex = i + m_struDeviceInfo.byStartDChan + k * 64;
              ChannelStream pStream = new ChannelStream(pDevice.getRecordId(), strTitle, 0, iIndex, bAutoPlay);
              pEntries.add(pStream);// 继续追加
              DeviceRepositoryImpl.getInstance().insertChannel(pStream);
            }
          }

          // loginType keeps the IP channel count and frameRate the first IP channel number. Both
          // change only when an IP group was read.
          pDevice.loginType = iIPCNum;
          pDevice.frameRate = m_struDeviceInfo.byStartDChan;
        }
      }

      if (0 < m_struDeviceInfo.byZeroChanNum)
      {// 零通道
        boolean bAutoPlay = true;
        NET_DVR_ZEROCHANCFG ZeroChanConfig = new NET_DVR_ZEROCHANCFG();
        // If the zero-channel config read fails, the channel defaults to enabled.
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(pDevice.sdkPort, 1102, 1, ZeroChanConfig))
        {
          bAutoPlay = (0 != ZeroChanConfig.byEnable);
        }
        int count2 = pEntries.size();
        // The zero channel sits right after the analog and IP rows. loginType is this login's IP
        // count, or the earlier value if no IP group was read.
        int index = m_struDeviceInfo.byChanNum + pDevice.loginType;
        if (index < count2)
        {
          ChannelStream pRaw = (ChannelStream)pEntries.get(index);
          // Type 3 marks the zero channel; refreshChannelNames skips rows of this type.
          pRaw.type = 3;
          pRaw.index = 1;
          pRaw.autoPlay = bAutoPlay;
          String strTitle = this.context.getResources().getString(R.string.STR_DUAL_3SPLIT);
          pRaw.title = strTitle;
          pRaw.setLevel(0);
          DeviceRepositoryImpl.getInstance().removeChannelAndNotify(pRaw);
        }
        else
        {
          String strTitle = this.context.getResources().getString(R.string.STR_DUAL_3SPLIT);
          ChannelStream pStream = new ChannelStream(pDevice.getRecordId(), strTitle, 3, 1, bAutoPlay);
          pStream.setLevel(0);
          pEntries.add(pStream);// 继续追加
          DeviceRepositoryImpl.getInstance().insertChannel(pStream);
        }
        // Set to 1 only when a zero channel exists; otherwise the field keeps its earlier value.
        pDevice.cameraNo = 1;
      }
      synchronized(pDevice.entriesLock)
      {
        // Both lists are cleared under entriesLock, then addEntries repopulates the device from
        // pEntries.
        pDevice.entries.clear();
        pDevice.alarmEntries.clear();
      }

      pDevice.addEntries(pEntries);// 重新添加到数据成员
      // Counts this caller's session, which one releaseLogin call later balances.
      pDevice.incrementChangeCount();
      return true;
    }

    // Failure marks the device offline and reports the SDK's last error.
    pDevice.setSelected(false);
    if (250 == HCNetSDK.getInstance().NET_DVR_GetLastError())
    {
      pDevice.retryCount = 0;
    }

    ErrorReporter.getInstance().report(HCNetSDK.getInstance().NET_DVR_GetLastError());
    return false;
  }


  /**
   * Queries the resolve server held in model and httpPort, using serial as the device name. If
   * that fails and state2 is 2, it retries with an empty name and passes serial in the second
   * identifier slot. On success it writes the resolved address and port into ftpPath and port.
   */
  private static boolean resolveDeviceAddress(Camera2 device)
  {
    NET_DVR_RESOLVE_DEVICEINFO DeviceInfo = new NET_DVR_RESOLVE_DEVICEINFO();
    String strServer = device.model;
    int iPort = device.httpPort;
    String strDeviceType = device.serial;
    if (!HCNetSDK.getInstance().NET_DVR_GetDVRIPByResolveSvr_EX(strServer, (short)iPort, strDeviceType,
        (short)strDeviceType.length(), null, (short)0, DeviceInfo))
    {
      if (2 != device.state2)
      {
        ErrorReporter.getInstance().report(HCNetSDK.getInstance().NET_DVR_GetLastError());
        return false;
      }
      if (!HCNetSDK.getInstance().NET_DVR_GetDVRIPByResolveSvr_EX(strServer, (short)iPort, "", (short)0,
          strDeviceType, (short)strDeviceType.length(), DeviceInfo))
      {
        ErrorReporter.getInstance().report(HCNetSDK.getInstance().NET_DVR_GetLastError());
        return false;
      }
    }

    String strIP = null;
    int dwPort = DeviceInfo.dwPort;
    try
    {
      byte[] ip = CStringUtil.truncateAtNull(DeviceInfo.sGetIP);
      strIP = new String(ip, 0, ip.length, "ASCII");
      device.ftpPath = strIP;// 解析后地址
      device.port = dwPort;
    }
    catch (UnsupportedEncodingException e)
    {
      ErrorReporter.getInstance().report(5608);
      e.printStackTrace();
      return false;
    }

    return true;
  }


  /**
   * Linear scan of the repository's devices using Camera2.equals.
   */
  private static boolean isInDeviceList(Camera2 pDevice)
  {
    for (Object pRaw : DeviceRepositoryImpl.getInstance().getDevices())
    {
      if (((Camera2)pRaw).equals(pDevice))
      {
        return true;
      }
    }
    return false;
  }


  /**
   * Package-private so RefreshChannelsTask can run it on a background thread. It returns false
   * only when login fails, in which case there is nothing to release.
   */
  final boolean refreshChannelNames(Camera2 pDevice)
  {
    if (!loginDevice(pDevice))
    {// 登陆失败
      return false;
    }

    for (Object pEntry : pDevice.getEntries())
    {
      ChannelStream pRaw = (ChannelStream)pEntry;
      // Zero-channel rows and disabled rows are skipped, so only enabled channels are queried and
      // marked active.
      if ((3 == pRaw.type)
          || (!pRaw.autoPlay))
      {
        continue;
      }

      NET_DVR_PICCFG_V30 m_struPicConfig = new NET_DVR_PICCFG_V30();
      if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(pDevice.sdkPort, 1002, pRaw.index, m_struPicConfig))
      {
        pRaw.active = true;
        String strNewName = CStringUtil.bytesToString(m_struPicConfig.sChanName);
        boolean bChanged = false;
        // An empty name from the device clears the title, which counts as a change only if a title
        // existed. Changed titles are saved with a notification; unchanged ones are saved without
        // one.
        if (TextUtils.isEmpty(strNewName))
        {
          bChanged = !TextUtils.isEmpty(pRaw.title);
          pRaw.title = "";
        }
        else
        {
          // Assumes the stored title is non-null whenever the device returns a name.
          bChanged = !pRaw.title.equals(strNewName);
          pRaw.title = strNewName;
        }

        if (bChanged)
        {// 有变化，通知
          DeviceRepositoryImpl.getInstance().addChannelAndNotify(pRaw);
        }
        else
        {// 无变化，不需重复通知
          DeviceRepositoryImpl.getInstance().updateChannel(pRaw);
        }
      }

    }

    releaseLogin(pDevice);
    return true;
  }


  /**
   * Placeholder of one analog channel with index 1, used when the device has no channels yet. The
   * title has no space before the number, e.g. "<label>01".
   */
  private void addDefaultChannel(Camera2 pDevice)
  {
    String strTitle = String.format(this.context.getResources().getString(R.string.TXT_CAMERA) + "%02d", 1);

    ChannelStream pRaw = new ChannelStream(pDevice.getRecordId(), strTitle, 1, 1, true);
    pDevice.channelNo = 1;
    pDevice.addEntry(pRaw);
    DeviceRepositoryImpl.getInstance().insertChannel(pRaw);
  }


  @Override
  public final void setContext(Context context)
  {
    this.context = context;
  }


  /**
   * With bInitialize set, it adds a new built-in guest device. Otherwise it rewrites the first
   * stored device matching the old built-in host and port with the new host and credentials.
   */
  @Override
  public final void setupGuestDevice(boolean bInitialize, int iVersion)
  {
    if (!bInitialize)
    {
      for (Object pEntry : DeviceRepositoryImpl.getInstance().getDevices())
      {
        Camera2 pJack = (Camera2)pEntry;
        // The version is checked on the first pass, so for version 11 or later no device is
        // examined.
        if (iVersion >= 11)// 该版本已经升级过Guest用户不再进行升级
        {
          break;
        }

        if ("203.0.113.18".equals(pJack.ftpPath) && (8800 == pJack.port))
        {// 发现老的内置demo设备，就地升级
          pJack.setTitle("Hangzhou, China");
          pJack.ftpPath = "203.0.113.5";
          pJack.port = 8800;
          pJack.setNote("guest");
          pJack.setUrl("GUEST_PASSWORD");
          DeviceRepositoryImpl.getInstance().addDeviceAndNotify(pJack, false);
          break;
        }
      }
    }
    else
    {// 需要初始化设备
      Camera2 pDevice = new Camera2("Hangzhou, China", "guest", "GUEST_PASSWORD");
      pDevice.ftpPath = "203.0.113.5";
      pDevice.port = 8800;
      DeviceRepositoryImpl.getInstance().addDevice(pDevice);
    }
  }


  /**
   * Offline, no login is tried and false is returned, but a device with no channels gets the
   * default one. Online, loginDevice runs under alarmLock, which serializes it with releaseLogin
   * and both logout paths. A true result obliges the caller to call releaseLogin.
   */
  @Override
  public final boolean login(Camera2 pDevice)
  {
    boolean bResponse = false;
    // 是否有网络
    if (!NetworkUtils.isNetworkConnected())
    {
      if (0 >= pDevice.getEntries().size())
      {
        addDefaultChannel(pDevice);
      }
      ErrorReporter.getInstance().report(5600);
    }
    else
    {// 有网络

      synchronized(pDevice.alarmLock)
      {
        bResponse = loginDevice(pDevice);
        if (!bResponse && (0 >= pDevice.getEntries().size()))
        {// 登陆设备失败，并且在之前尚未获取到通道信息
          addDefaultChannel(pDevice);
        }
        // Pushed to the repository with a notification whether or not login succeeded.
        DeviceRepositoryImpl.getInstance().addDeviceAndNotify(pDevice, false);
      }

    }
    return bResponse;
  }


  @Override
  public final boolean activateDevice(Camera2 pDevice, String activateCode)
  {
    boolean bResponse = false;
    // 是否有网络
    if (!NetworkUtils.isNetworkConnected())
    {
      ErrorReporter.getInstance().report(5600);
    }
    else
    {// 有网络
      NET_DVR_ACTIVATECFG m_struActivateCfg = new NET_DVR_ACTIVATECFG();
      // Copies the code's bytes into the fixed password buffer of the activation config.
      System.arraycopy(activateCode.getBytes(), 0, m_struActivateCfg.sPassword, 0, activateCode.length());

      if (!HCNetSDK.getInstance().NET_DVR_ActivateDevice(pDevice.ftpPath, pDevice.port, m_struActivateCfg))
      {
        int dwLastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
        // For this error the device is treated as already active and a login is attempted, but the
        // error is still reported and false returned.
        if (252 == dwLastError)
        {// 设备已激活，直接尝试登陆
          pDevice.retryCount = 1;
          login(pDevice);
        }
        ErrorReporter.getInstance().report(dwLastError);
      }
      else
      {
        bResponse = true;
        pDevice.retryCount = 1;
        pDevice.setUrl(activateCode);
        // The login result is ignored; the return value reflects activation only.
        login(pDevice);// 激活设备后顺势登陆
      }
    }
    return bResponse;
  }


  @Override
  public final boolean refreshChannelsAsync(Camera2 pDevice)
  {
    // Starts a new thread per call and returns true at once, without waiting for the refresh
    // result.
    Thread thread = new Thread(new RefreshChannelsTask(this, pDevice));
    thread.start();
    return true;
  }


  /**
   * A wHttpPortNo of 0 means 80. If ftpPath matches none of the device's own IPv4 addresses (two
   * Ethernet, PPPoE), the UPnP external port is used when its status is 3. The device is saved to
   * the database only when the port differs from the one it had.
   */
  @Override
  public final boolean updateHttpPort(Camera2 pDevice)
  {
    int HTTP_PORT = 80;
    // On success, the session is released at the end even if the network config read fails.
    if (!loginDevice(pDevice))
    {// 登陆失败
      return false;
    }
    // 获取http端口号
    NET_DVR_NETCFG_V30 m_struNetCfg = new NET_DVR_NETCFG_V30();
    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(pDevice.sdkPort, 1000, 0, m_struNetCfg))
    {
      // A zero port from the device means the default, e.g. 0 becomes 80.
      int httpPort = m_struNetCfg.wHttpPortNo == 0 ? HTTP_PORT : m_struNetCfg.wHttpPortNo;
      String strIPV41 = new String(CStringUtil.truncateAtNull(m_struNetCfg.struEtherNet[0].struDVRIP.sIpV4));
      String strIPV42 = new String(CStringUtil.truncateAtNull(m_struNetCfg.struEtherNet[1].struDVRIP.sIpV4));
      String strPPPOE = new String(CStringUtil.truncateAtNull(m_struNetCfg.struPPPoE.struPPPoEIP.sIpV4));
      // 优先检查是否是局域网内设备
      if (((null == pDevice.ftpPath) || !((pDevice.ftpPath.equals(strIPV41))// 1优先
          || (pDevice.ftpPath.equals(strIPV42))// 2备份
          || (pDevice.ftpPath.equals(strPPPOE))// 3PPPOE
          )))
      {
        // 检查NAT映射状态
        NET_DVR_UPNP_NAT_STATE NatState = new NET_DVR_UPNP_NAT_STATE();
        // Reached only when ftpPath is null or matches none of the device's own addresses.
        if (HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(pDevice.sdkPort, NatState))
        {
          if (3 == NatState.strUpnpPort[0].dwStatus)
          {// 说明成功
            httpPort = NatState.strUpnpPort[0].wExternalPort == 0 ? HTTP_PORT
              : NatState.strUpnpPort[0].wExternalPort;

          }
        }
      }

      String strTips = "LocalDeviceBusiness 之前的HTTP PORT : " + pDevice.mainPort + " 新的HTTP PORT： " + httpPort;

      // Only a changed port is written through DatabaseManager, using the device's toData form.
      if (pDevice.mainPort != httpPort)
      {// 有变化
        pDevice.mainPort = httpPort;
        DatabaseManager.getInstance().updateChannel(pDevice.toData());
      }
    }

    releaseLogin(pDevice);

    return true;
  }


  /**
   * Null reports 5606 and flags other than 1 report 5607. Otherwise cloud messaging is
   * unregistered before the record is removed, and true is returned only when that removal
   * succeeds.
   */
  @Override
  public final boolean addDeviceToRepository(Camera2 pDevice)
  {
    if (null == pDevice)
    {
      ErrorReporter.getInstance().report(5606);
      return false;
    }

    boolean bResponse = false;
    if (1 != pDevice.flags)
    {
      ErrorReporter.getInstance().report(5607);
    }
    else
    {
      if (!CloudMessageBusiness.getInstance().unregisterDevice(pDevice))
      {// 解绑失败
        ErrorReporter.getInstance().report(5406);
      }
      else
      {
        if (DeviceRepositoryImpl.getInstance().removeDevice(pDevice.getRecordId()))
        {
          bResponse = true;
        }
      }
    }
    return bResponse;
  }


  /**
   * Logs out at once regardless of the count and zeroes it. A pending LogoutDelayTask then finds
   * sdkPort at -1 and does nothing.
   */
  @Override
  public final void logoutImmediately2(Camera2 pDevice)
  {
    synchronized(pDevice.alarmLock)
    {
      if (0 <= pDevice.sdkPort)
      {
        String strTips = "logoutImmediately() 正执行登出操作" + pDevice.getTitle() + " 登陆计数：" + pDevice.changeCount;
        HCNetSDK.getInstance().NET_DVR_Logout_V30(pDevice.sdkPort);// 注销
        pDevice.changeCount = 0;// 登陆次数归零
        pDevice.sdkPort = -1;
      }
    }
  }


  /**
   * Lowers the count under alarmLock; a count already at 0 or below is ignored. Example: a count
   * of 2 drops to 1 with no logout, while 1 drops to 0 and starts a delayed logout.
   */
  @Override
  public final void releaseLogin(Camera2 pDevice)
  {
    synchronized(pDevice.alarmLock)
    {
      if (0 < pDevice.changeCount)
      {
        if (0 >= pDevice.changeCount)
        {// 不应该出现
          new Throwable("mLoginCount 计算不正确");
        }
        else
        {
          pDevice.changeCount--;// 登陆次数减一
        }
        if (0 == pDevice.changeCount)
        {
          Thread thread = new Thread(new LogoutDelayTask(this, pDevice));
          thread.start();
        }
      }
    }
  }
}
