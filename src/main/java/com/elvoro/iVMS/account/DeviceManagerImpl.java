/*
 * Keeps the local device store (DeviceManager) in step with the account's device and camera lists
 * from the SDK. refreshDevices fetches devices through getDeviceList2 and deletes stored devices
 * whose serial (getLocation) no longer appears. It then copies fresh fields onto matching stored
 * devices or adds new ones, and links each device to the device it belongs to. Finally,
 * mergeCachedCameras folds the camera list into each device's channel entries. The public methods
 * synchronize on the instance, so a refresh, removal, addition or search never overlaps another.
 * addCamera2 calls refreshDevices while already holding that lock, which works because Java
 * monitors are reentrant. SDK errors are reported to ErrorReporter with the SDK's error code.
 */
package com.elvoro.iVMS.account;

import android.text.TextUtils;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.business.service.DeviceService;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.net.IpValidator;
import com.elvoro.iVMS.net.NetworkUtils;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备管理类
 */
public final class DeviceManagerImpl implements DeviceService {
    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static DeviceManagerImpl instance = null;

    /**
     * 获取实例
     *
     * @return {@link DeviceManagerImpl}
     */
    public static DeviceService getInstance() {
        if (instance == null) {
            instance = new DeviceManagerImpl();
        }
        return instance;
    }

    /**
     * Converts the SDK camera list into ChannelInfo objects. It returns null, not an empty list,
     * when the SDK throws or returns no cameras, so callers must check for null.
     */
    private static ArrayList<ChannelInfo> getCameraList2() {
        ArrayList<ChannelInfo> localCameraList = null;
        List<CameraItem> cameraList = null;

        try {
            // The exception is only printed, not reported, which leaves cameraList null so that
            // the method returns null.
            cameraList = Shipin7NetSDK.getInstace().getCameraList();
        } catch (VideoGoNetSDKException e1) {
            e1.printStackTrace();
        }

        if (cameraList == null || cameraList.isEmpty()) {
            return localCameraList;
        }

        localCameraList = new ArrayList<ChannelInfo>();

        for (CameraItem localCameraItem : cameraList) {
            ChannelInfo localCamera = new ChannelInfo();
            localCamera.alarmCount = localCameraItem.getAlarmCount();
            localCamera.bigThumbnailUrl = localCameraItem.getBigThumbnailUrl();
            localCamera.capability = localCameraItem.getCapability();
            localCamera.title = localCameraItem.getCameraName();
            localCamera.index = localCameraItem.getChannelNo();
            localCamera.cameraId = localCameraItem.getCameraID();
            localCamera.type = localCameraItem.getType();
            localCamera.defence = localCameraItem.getDefence();
            localCamera.defencePeriod = localCameraItem.getDefencePeriod();
            localCamera.defencePlanEnable = localCameraItem.getDefencePlanEnable();
            localCamera.defenceStartTime = localCameraItem.getDefenceStartTime();
            localCamera.defenceStopTime = localCameraItem.getDefenceStopTime();
            localCamera.id = -1;
            // id is always -1 here, and name holds the device serial; mergeCachedCameras matches
            // that name against Device.getLocation() to find the owning device.
            localCamera.name = localCameraItem.getDeviceSerialNo();
            localCamera.fullModel = localCameraItem.getFullModel();
            localCamera.gpsDefence = localCameraItem.getGpsDefence();
            localCamera.latitude = localCameraItem.getLatitude();
            localCamera.longitude = localCameraItem.getLongitude();
            localCamera.midThumbnailUrl = localCameraItem.getMidThumbnailUrl();
            localCamera.permission = localCameraItem.getPermission();
            localCamera.radius = localCameraItem.getRadius();
            localCamera.smallThumbnailUrl = localCameraItem.getSmallThumbnailUrl();
            localCamera.status = localCameraItem.getStatus();
            localCamera.supportExt = localCameraItem.getSupportExt();
            localCamera.videoLevel = localCameraItem.getVideoLevel();
            localCameraList.add(localCamera);
        }

        return localCameraList;
    }

    /**
     * Builds Device objects from the account's device list and stamps each one with indexCode in
     * its mac field. If the SDK throws, the error code is reported and null is returned; an empty
     * SDK list gives an empty list instead.
     */
    private static ArrayList<Device> getDeviceList2(String indexCode) {
        ArrayList<Device> localDeviceList = null;
        List<DeviceItem> deviceList = null;

        try {
            deviceList = Shipin7NetSDK.getInstace().getDeviceList();
        } catch (VideoGoNetSDKException e1) {
            e1.printStackTrace();
            ErrorReporter.getInstance().report(e1.getErrorCode());
        }

        if (deviceList == null || deviceList.size() < 0) {
            return localDeviceList;
        }

        localDeviceList = new ArrayList<Device>();

        for (DeviceItem deviceItem : deviceList) {
            Device localDevice = new Device();
            // Each fetched device starts with state 1 and an empty note, and its online flag is
            // stored through setSelected.
            localDevice.state = 1;
            localDevice.setTitle(deviceItem.getName());
            localDevice.setNote("");
            // The encrypted password becomes alias, which verifyPassword compares against a double
            // MD5 hash.
            localDevice.alias = deviceItem.getEncryptPwd();
            localDevice.setLocation(deviceItem.getDeviceSerialNo());
            localDevice.encrypted = deviceItem.getIsEncrypt() == 1;
            localDevice.setSelected(deviceItem.isOnline());
            // CAS and VTM addresses pass through decodeText, so a host name is stored as its
            // resolved IP when resolution succeeds.
            localDevice.username = decodeText(deviceItem.getCasIp());
            localDevice.httpPort = deviceItem.getCasPort();
            localDevice.deviceIp = deviceItem.getDeviceIP();
            localDevice.devicePort = deviceItem.getDevicePort();
            localDevice.streamPort = deviceItem.getStreamPort();
            localDevice.localIp = deviceItem.getLocalIp();
            localDevice.localCmdPort = deviceItem.getLocalCmdPort();
            localDevice.localStreamPort = deviceItem.getLocalStreamPort();
            localDevice.upnp = deviceItem.getUpnp();
            localDevice.belongNo = deviceItem.getBelongNo();
            // token holds the serial of the device this one belongs to, which linkBelongDevices
            // uses to set parent.
            localDevice.token = deviceItem.getBelongSerial();
            localDevice.mac = indexCode;
            localDevice.vtmAddress = decodeText(deviceItem.getVtmDomain());
            localDevice.vtmPort = deviceItem.getVtmPort();
            localDeviceList.add(localDevice);
        }

        return localDeviceList;
    }

    /**
     * For each stored device with a token, finds the first stored device whose serial equals that
     * token, ignoring case. It then sets parent on this device and sibling on the matched one. If
     * several devices belong to the same parent, the parent's sibling ends up as the last of them
     * in list order.
     */
    private static void linkBelongDevices() {
        ArrayList<Device> localDeviceList = DeviceManager.getInstance().getChannels();

        for (Device device1 : localDeviceList) {
            String str = device1.token;
            if (str == null) {
                continue;
            }
            for (Device device2 : localDeviceList) {
                if (device2.getLocation().equalsIgnoreCase(str)) {
                    device1.parent = device2;
                    device2.sibling = device1;
                    break;
                }
            }
        }
    }

    // 非 IP 地址时解析为 IP，解析失败则保留原值
    private static String decodeText(String text) {
        String str2;
        if (text == null) {
            str2 = null;
        } else {
            if (!IpValidator.isValidIpv4(text)) {
                str2 = NetworkUtils.getHostIp(text);
                if (str2 == null) {
                    str2 = text;
                }
            } else {
                str2 = text;
            }
        }
        return str2;
    }

    /**
     * Merges fetched cameras into stored devices. Each camera is matched to the device whose
     * serial equals its name, then to that device's entry with the same channel index. A matching
     * entry is updated in place; otherwise the camera is added as a new entry. Nothing happens
     * when the camera list is null or the store is empty.
     */
    private static void mergeCachedCameras() {
        ArrayList<Device> localChannelList = DeviceManager.getInstance().getChannels();
        ArrayList<ChannelInfo> localCameraList = getCameraList2();

        if (localCameraList == null || localCameraList.size() < 0) {
            return;
        }

        if (localChannelList == null || localChannelList.isEmpty()) {
            return;
        }

        for (ChannelInfo newChannelInfo : localCameraList) {
            for (Device localDevice1 : localChannelList) {
                if (newChannelInfo.name.equals(localDevice1.getLocation())) {
                    // oldChannelInfo is reset to null after every miss, so it is non-null after
                    // the loop only when an entry with the same index was found.
                    Iterator<ChannelInfo> iterator3 = localDevice1.getEntries().iterator();
                    ChannelInfo oldChannelInfo = null;
                    while (iterator3.hasNext()) {
                        oldChannelInfo = iterator3.next();
                        if (newChannelInfo.index == oldChannelInfo.index) {
                            break;
                        }
                        oldChannelInfo = null;
                    }
                    if (oldChannelInfo != null) {
                        // Every field is copied except index, cameraId, id and name, so the
                        // existing entry keeps its identity.
                        oldChannelInfo.alarmCount = newChannelInfo.alarmCount;
                        oldChannelInfo.bigThumbnailUrl = newChannelInfo.bigThumbnailUrl;
                        oldChannelInfo.capability = newChannelInfo.capability;
                        oldChannelInfo.title = newChannelInfo.title;
                        oldChannelInfo.type = newChannelInfo.type;
                        oldChannelInfo.defence = newChannelInfo.defence;
                        oldChannelInfo.defencePeriod = newChannelInfo.defencePeriod;
                        oldChannelInfo.defencePlanEnable = newChannelInfo.defencePlanEnable;
                        oldChannelInfo.defenceStartTime = newChannelInfo.defenceStartTime;
                        oldChannelInfo.defenceStopTime = newChannelInfo.defenceStopTime;
                        oldChannelInfo.fullModel = newChannelInfo.fullModel;
                        oldChannelInfo.gpsDefence = newChannelInfo.gpsDefence;
                        oldChannelInfo.latitude = newChannelInfo.latitude;
                        oldChannelInfo.longitude = newChannelInfo.longitude;
                        oldChannelInfo.midThumbnailUrl = newChannelInfo.midThumbnailUrl;
                        oldChannelInfo.permission = newChannelInfo.permission;
                        oldChannelInfo.radius = newChannelInfo.radius;
                        oldChannelInfo.smallThumbnailUrl = newChannelInfo.smallThumbnailUrl;
                        oldChannelInfo.status = newChannelInfo.status;
                        oldChannelInfo.supportExt = newChannelInfo.supportExt;
                        oldChannelInfo.videoLevel = newChannelInfo.videoLevel;
                    } else {
                        localDevice1.addEntry(newChannelInfo);
                    }
                    // Only the first device with a matching serial receives the camera.
                    break;
                }
            }
        }
    }

    @Override
    public void refreshDevices(boolean refresh, String indexCode) {
        synchronized (this) {
            if (refresh) {
                // With refresh set, the store is reloaded through reloadDevices before the
                // comparison, so the diff runs against freshly loaded channels.
                DeviceManager.getInstance().reloadDevices();
            }

            ArrayList<Device> localDeviceList = getDeviceList2(indexCode);
            ArrayList<Device> historyDevices = DeviceManager.getInstance().getChannels();

            // A null result (the SDK threw) skips all device syncing, though cameras are still
            // merged at the end.
            if (localDeviceList != null) {
                if (historyDevices == null || historyDevices.isEmpty()) {
                    // When nothing is stored yet, the whole fetched list is added and then linked.
                    DeviceManager.getInstance().addChannels(localDeviceList);
                    linkBelongDevices();
                } else {
                    // Deletions are gathered first and applied after the scan, so the scanned list
                    // is not changed while it is being iterated.
                    ArrayList<Device> devicesToRemove = new ArrayList<Device>();

                    for (Device localDevice1 : historyDevices) {
                        boolean found = false;

                        for (Device localDevice2 : localDeviceList) {
                            if (localDevice1.getLocation().equals(localDevice2.getLocation())) {
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            continue;
                        }
                        devicesToRemove.add(localDevice1);
                    }

                    if (!devicesToRemove.isEmpty()) {
                        for (Device localDevice : devicesToRemove) {
                            DeviceManager.getInstance().deleteChannelByName(localDevice.getLocation());
                        }
                    }

                    // The store is read again after the deletions, so matching below uses the
                    // current channels; if every channel was deleted, the fetched list is added
                    // whole.
                    ArrayList<Device> updatedHistoryDevices = DeviceManager.getInstance().getChannels();

                    if (updatedHistoryDevices == null || updatedHistoryDevices.isEmpty()) {
                        DeviceManager.getInstance().addChannels(localDeviceList);
                    } else {
                        for (Device localDevice1 : localDeviceList) {
                            // Fetched devices with an empty serial are skipped and never added.
                            if (TextUtils.isEmpty(localDevice1.getLocation())) {
                                continue;
                            }

                            boolean needAddDevice = true;

                            for (Device localDevice2 : updatedHistoryDevices) {
                                if (!localDevice1.getLocation().equals(localDevice2.getLocation())) {
                                    continue;
                                }

                                needAddDevice = false;
                                // Fields are copied only when the stored device differs according
                                // to equals. host and loginType, written by loadOperationCode, are
                                // not in the copy list and keep their values. ipAddress, however,
                                // is overwritten with the fetched object's value.
                                if (!localDevice2.equals(localDevice1)) {
                                    if (!TextUtils.isEmpty(localDevice1.getLocation()) && localDevice1.getLocation().equals(localDevice2.getLocation())) {
                                        localDevice2.mac = localDevice1.mac;
                                        localDevice2.parent = localDevice1.parent;
                                        localDevice2.belongNo = localDevice1.belongNo;
                                        localDevice2.token = localDevice1.token;
                                        localDevice2.username = localDevice1.username;
                                        localDevice2.httpPort = localDevice1.httpPort;
                                        localDevice2.deviceIp = localDevice1.deviceIp;
                                        localDevice2.devicePort = localDevice1.devicePort;
                                        localDevice2.state = localDevice1.state;
                                        localDevice2.encrypted = localDevice1.encrypted;
                                        localDevice2.ipAddress = localDevice1.getIpAddress();
                                        localDevice2.localNet = localDevice1.localNet;
                                        localDevice2.localIp = localDevice1.localIp;
                                        localDevice2.localCmdPort = localDevice1.localCmdPort;
                                        localDevice2.localStreamPort = localDevice1.localStreamPort;
                                        localDevice2.sibling = localDevice1.sibling;
                                        localDevice2.setTitle(localDevice1.getTitle());
                                        localDevice2.setSelected(localDevice1.isSelected());
                                        localDevice2.setLocation(localDevice1.getLocation());
                                        localDevice2.alias = localDevice1.getAlias();
                                        localDevice2.streamPort = localDevice1.streamPort;
                                        localDevice2.upnp = localDevice1.upnp;
                                        localDevice2.setNote(localDevice1.getNote());
                                        localDevice2.vtmAddress = localDevice1.vtmAddress;
                                        localDevice2.vtmPort = localDevice1.vtmPort;
                                    }
                                }

                                // updateChannel runs for every matched device, whether or not
                                // anything was copied.
                                DeviceManager.getInstance().updateChannel(localDevice2);
                                break;
                            }

                            if (needAddDevice) {
                                // Only fetched devices whose serial matches no stored device are
                                // added.
                                DeviceManager.getInstance().addChannel(localDevice1);
                            }
                        }

                        // Links are rebuilt after the merge so that parent and sibling follow the
                        // current tokens.
                        linkBelongDevices();
                    }
                }
            }

            // Cameras are merged on every call, including when the device fetch failed.
            mergeCachedCameras();
        }
    }

    /**
     * 根据设备序列号删除设备
     *
     * @param serialNo 设备序列号
     * @return 是否删除成功
     */
    @Override
    public boolean removeDevice(String serialNo) {
        synchronized (this) {
            boolean result = false;

            try {
                String imei = PreferenceStore.getInstance().getHardwareCode();
                // The cloud deletion runs first. If it throws, the local entry is kept and false
                // is returned; otherwise the result is whatever deleteChannelByName reports.
                Shipin7NetSDK.getInstace().deleteDevice(serialNo, imei);
                result = DeviceManager.getInstance().deleteChannelByName(serialNo);
            } catch (VideoGoNetSDKException e) {
                ErrorReporter.getInstance().report(e.getErrorCode());
                e.printStackTrace();
                result = false;
            }

            return result;
        }
    }

    @Override
    public boolean addCamera2(String cameraID, String verifyCode) {
        synchronized (this) {
            boolean result = false;

            try {
                // A refresh with refresh=false and the user's index code runs only when addCamera
                // returns non-null, but the method returns true whenever no exception is thrown,
                // even when no refresh ran.
                if (Shipin7NetSDK.getInstace().addCamera(cameraID, verifyCode) != null) {
                    refreshDevices(false, EzvizAccountManager.getInstance().getUserInfo2().userDto
                            .getIndexCode());
                }
                result = true;
            } catch (VideoGoNetSDKException localVideoGoNetSDKException) {
                localVideoGoNetSDKException.printStackTrace();
                ErrorReporter.getInstance().report(localVideoGoNetSDKException.getErrorCode());
                result = false;
            }

            return result;
        }
    }

    @Override
    public SearchDevice searchDevice(String deviceSerialNo) {
        synchronized (this) {
            SearchDevice localSearchDevice = null;
            SearchInfo localSearchInfo = new SearchInfo();
            localSearchInfo.setDeviceSerial(deviceSerialNo);

            try {
                // Returns null when the SDK throws, after reporting the SDK's error code.
                localSearchDevice = Shipin7NetSDK.getInstace().searchBySerial(localSearchInfo);
            } catch (VideoGoNetSDKException e1) {
                ErrorReporter.getInstance().report(e1.getErrorCode());
                e1.printStackTrace();
            }

            return localSearchDevice;
        }
    }
}
