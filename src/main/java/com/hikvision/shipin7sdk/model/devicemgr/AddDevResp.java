/*
 * Turns an add-device reply into an AddData. It holds the camera list built from the cameraInfos
 * array and one DeviceItem read from the deviceInfo object. The DeviceItem carries a DeviceItemExt
 * from the optional nested deviceInfoExt. paser works only after paserCode accepts the reply and
 * returns null otherwise. cameraInfos and deviceInfo are fetched with throwing getters, so a reply
 * without either ends in an exception rather than a partial result. Nearly every other field uses
 * opt getters with their defaults.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItemExt;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 萤石开放平台添加设备回复类<br>
 * 与萤石开放平台添加设备API相对应<br>
 *
 */
public class AddDevResp extends BaseResponse
{
    
    /** 回复 JSON 字段名 **/
    public static final String CAMERAINFOS = "cameraInfos";
    public static final String DEVICEINFO = "deviceInfo";
    public static final String DEVICEINFOS = "deviceInfos";
    /**
     * resultCode is read from inside the deviceInfo object, not from the top level of the reply.
     */
    public static final String RESULTCODE = "resultCode";
    
    /** 摄像头信息字段名 **/
    public static final String ADDED = "added";
    public static final String ALARMCOUNT = "alarmCount";
    public static final String BIGTHUMBNAILURL = "bigThumbnailUrl";
    public static final String CAMERAID = "cameraID";
    public static final String CAMERANAME = "cameraName";
    public static final String CAPABILITY = "capability";
    public static final String CHANNELNO = "channelNo";
    /**
     * DEFENCE, DEVICESERIALNO, FULLMODEL, STATUS and SUPPORTEXT are also used when reading
     * deviceInfo, so renaming one of them changes both the camera parsing and the device parsing.
     */
    public static final String DEFENCE = "defence";
    public static final String DEFENCEPERIOD = "defencePeriod";
    public static final String DEFENCEPLANENABLE = "defencePlanEnable";
    public static final String DEFENCESTARTTIME = "defenceStartTime";
    public static final String DEFENCESTOPTIME = "defenceStopTime";
    public static final String DEVICESERIALNO = "deviceSerialNo";
    public static final String FULLMODEL = "fullModel";
    public static final String GPSDEFENCE = "gpsDefence";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MIDTHUMBNAILURL = "midThumbnailUrl";
    public static final String PERMISSION = "permission";
    public static final String RADIUS = "radius";
    public static final String SMALLTHUMBNAILURL = "smallThumbnailUrl";
    public static final String STATUS = "status";
    public static final String SUPPORTEXT = "supportExt";
    public static final String TYPE = "type";
    public static final String VIDEOLEVEL = "videoLevel";
    
    /** 设备信息字段名 **/
    public static final String ALARMSOUNDMODE = "alarmSoundMode";
    /**
     * These device keys are looked up only in the deviceInfo object, never in camera entries.
     */
    public static final String BELONGADDED = "belongAdded";
    public static final String BELONGNO = "belongNo";
    public static final String BELONGSERIAL = "belongSerial";
    public static final String BELONGSTATE = "belongState";
    public static final String CASIP = "casIp";
    public static final String CASPORT = "casPort";
    public static final String CLOUDSERVICESTATUS = "cloudServiceStatus";
    public static final String CMDPORT = "cmdPort";
    public static final String DEVICEIP = "deviceIP";
    public static final String DEVICEPICURL = "devicePicUrl";
    public static final String DEVICEPORT = "devicePort";
    public static final String DEVICESTATUS = "deviceStatus";
    public static final String DISKNUM = "diskNum";
    public static final String DISKSTATUS = "diskStatus";
    public static final String ENCRYPTPWD = "encryptPwd";
    public static final String FULLSERIAL = "fullSerial";
    public static final String HTTPPORT = "httpPort";
    public static final String ISENCRYPT = "isEncrypt";
    public static final String ISNEEDUPGRADE = "isNeedUpgrade";
    public static final String LOCALCMDPORT = "localCmdPort";
    public static final String LOCALDEVICEPORT = "localDevicePort";
    public static final String LOCALHTTPPORT = "localHttpPort";
    public static final String LOCALIP = "localIp";
    public static final String LOCALSTREAMPORT = "localStreamPort";
    public static final String MASKIP = "maskIp";
    public static final String MODEL = "model";
    public static final String NAME = "name";
    public static final String NETTYPE = "netType";
    public static final String OFFLINENOTIFY = "offlineNotify";
    public static final String ONLINE = "online";
    public static final String PPVSADDR = "ppvsAddr";
    public static final String PPVSPORT = "ppvsPort";
    public static final String PRIVATESTATUS = "privateStatus";
    public static final String RELATEDDEVICECOUNT = "relatedDeviceCount";
    public static final String RELEASEVERSION = "releaseVersion";
    public static final String STREAMPORT = "streamPort";
    public static final String SUPPORTWIFI = "supportWifi";
    public static final String UNNORMALSTATUS = "unnormalStatus";
    public static final String UPGRADESTATUS = "upgradeStatus";
    public static final String UPNP = "upnp";
    public static final String VERSION = "version";
    
    /** 设备扩展信息字段名 **/
    public static final String DEVICEINFOEXT = "deviceInfoExt";
    public static final String ONLINEPLAN = "onlinePlan";
    public static final String ONLINETIMEBEGIN = "onlineTimeBegin";
    public static final String ONLINETIMEEND = "onlineTimeEnd";
    public static final String ONLINEWEEK = "onlineWeek";
    public static final String SUBSERIAL = "subSerial";
    
    public AddDevResp()
    {
        super();
        // This is assigned after super(), so it replaces the value set by the base constructor.
        mobileStatKey = 4209;
    }
    
    /**
     * The cameras are parsed first and the device second. Any exception thrown on the way leaves
     * the caller with no AddData at all.
     */
    @Override
    public Object paser(String json)
    {
    	// A rejected reply returns null at the end, without touching the JSON body.
    	if (paserCode(json))
        {
            AddData mData = new AddData();
            
            List cameraItems = new ArrayList();
            JSONObject jsonObject = new JSONObject(json);
            // An empty cameraInfos array is allowed and gives an empty camera list, but a missing
            // or non-array value throws.
            JSONArray cameObject = jsonObject.getJSONArray(CAMERAINFOS);
            // obj is declared outside the loop and is reassigned for each element; it is not used
            // after the loop.
            JSONObject obj = null;
            for (int i = 0; i < cameObject.length(); i++)
            {
                CameraItem cameraItem = new CameraItem();
                obj = cameObject.getJSONObject(i);
                
                // optBoolean gives false when added is absent.
                cameraItem.setAdded(obj.optBoolean(ADDED));
                // The explicit default of 0 matches what optInt returns anyway when the key is
                // missing.
                cameraItem.setAlarmCount(obj.optInt(ALARMCOUNT, 0));
                cameraItem.setBigThumbnailUrl(obj.optString(BIGTHUMBNAILURL));
                cameraItem.setCameraID(obj.optString(CAMERAID));
                cameraItem.setCameraName(obj.optString(CAMERANAME));
                cameraItem.setCapability(obj.optString(CAPABILITY));
                // This is the only camera int with a non-zero fallback: an entry without channelNo
                // gets channel 1.
                cameraItem.setChannelNo(obj.optInt(CHANNELNO, 1));
                cameraItem.setDefence(obj.optInt(DEFENCE));
                cameraItem.setDefencePeriod(obj.optString(DEFENCEPERIOD));
                cameraItem.setDefencePlanEnable(obj
                        .optInt(DEFENCEPLANENABLE));
                cameraItem.setDefenceStartTime(obj
                        .optString(DEFENCESTARTTIME));
                cameraItem.setDefenceStopTime(obj
                        .optString(DEFENCESTOPTIME));
                cameraItem.setDeviceSerialNo(obj.optString(DEVICESERIALNO));
                cameraItem.setFullModel(obj.optString(FULLMODEL));
                cameraItem.setGpsDefence(obj.optInt(GPSDEFENCE));
                // optDouble gives NaN when latitude or longitude is missing, so callers comparing
                // coordinates must allow for NaN.
                cameraItem.setLatitude(obj.optDouble(LATITUDE));
                cameraItem.setLongitude(obj.optDouble(LONGITUDE));
                cameraItem.setMidThumbnailUrl(obj.optString(MIDTHUMBNAILURL));
                cameraItem.setPermission(obj.optInt(PERMISSION));
                cameraItem.setRadius(obj.optInt(RADIUS));
                cameraItem.setSmallThumbnailUrl(obj
                        .optString(SMALLTHUMBNAILURL));
                cameraItem.setStatus(obj.optInt(STATUS));
                cameraItem.setSupportExt(obj.optString(SUPPORTEXT));
                cameraItem.setType(obj.optInt(TYPE));
                cameraItem.setVideoLevel(obj.optInt(VIDEOLEVEL));
                
                // Cameras keep reply order here, because they are appended at the end.
                cameraItems.add(cameraItem);
            }
            DeviceItem deviceItem = new DeviceItem();
            // getJSONObject throws if deviceInfo is missing. This happens after all cameras are
            // parsed, but nothing is returned.
            JSONObject devItem = jsonObject.getJSONObject(DEVICEINFO);
            deviceItem.setAlarmSoundMode(devItem.optInt(ALARMSOUNDMODE));
            deviceItem.setBelongAdded(devItem.optInt(BELONGADDED));
            deviceItem.setBelongNo(devItem.optInt(BELONGNO));
            deviceItem.setBelongSerial(devItem.optString(BELONGSERIAL));
            deviceItem.setBelongState(devItem.optInt(BELONGSTATE));
            deviceItem.setCasIp(devItem.optString(CASIP));
            deviceItem.setCasPort(devItem.optInt(CASPORT));
            deviceItem.setCloudServiceStatus(devItem
                    .optInt(CLOUDSERVICESTATUS));
            deviceItem.setCmdPort(devItem.optInt(CMDPORT));
            // This reuses the camera DEFENCE key on the device object.
            deviceItem.setDefence(devItem.optInt(DEFENCE));
            deviceItem.setDeviceIP(devItem.optString(DEVICEIP));
            deviceItem.setDevicePicUrl(devItem.optString(DEVICEPICURL));
            deviceItem.setDevicePort(devItem.optInt(DEVICEPORT));
            deviceItem.setDeviceSerialNo(devItem.optString(DEVICESERIALNO));
            deviceItem.setDeviceStatus(devItem.optInt(DEVICESTATUS));
            deviceItem.setDiskNum(devItem.optInt(DISKNUM));
            deviceItem.setDiskStatus(devItem.optString(DISKSTATUS));
            deviceItem.setEncryptPwd(devItem.optString(ENCRYPTPWD));
            deviceItem.setFullModel(devItem.optString(FULLMODEL));
            deviceItem.setFullSerial(devItem.optString(FULLSERIAL));
            deviceItem.setHttpPort(devItem.optInt(HTTPPORT));
            deviceItem.setIsEncrypt(devItem.optInt(ISENCRYPT));
            deviceItem.setIsNeedUpgrade(devItem.optInt(ISNEEDUPGRADE));
            deviceItem.setLocalCmdPort(devItem.optInt(LOCALCMDPORT));
            deviceItem.setLocalDevicePort(devItem.optInt(LOCALDEVICEPORT));
            deviceItem.setLocalHttpPort(devItem.optInt(LOCALHTTPPORT));
            deviceItem.setLocalIp(devItem.optString(LOCALIP));
            deviceItem.setLocalStreamPort(devItem.optInt(LOCALSTREAMPORT));
            deviceItem.setMaskIp(devItem.optString(MASKIP));
            deviceItem.setModel(devItem.optString(MODEL));
            deviceItem.setName(devItem.optString(NAME));
            deviceItem.setNetType(devItem.optInt(NETTYPE));
            deviceItem.setOfflineNotify(devItem.optInt(OFFLINENOTIFY));
            // online defaults to false when the device object leaves it out.
            deviceItem.setOnline(devItem.optBoolean(ONLINE));
            deviceItem.setPpvsAddr(devItem.optString(PPVSADDR));
            deviceItem.setPpvsPort(devItem.optInt(PPVSPORT));
            deviceItem.setPrivateStatus(devItem.optInt(PRIVATESTATUS));
            deviceItem.setRelatedDeviceCount(devItem
                    .optInt(RELATEDDEVICECOUNT));
            deviceItem.setReleaseVersion(devItem.optString(RELEASEVERSION));
            // resultCode comes from the device object and becomes an empty string when absent.
            deviceItem.setResultCode(devItem.optString(RESULTCODE));
            deviceItem.setStatus(devItem.optInt(STATUS));
            deviceItem.setStreamPort(devItem.optInt(STREAMPORT));
            deviceItem.setSupportExt(devItem.optString(SUPPORTEXT));
            deviceItem.setSupportWifi(devItem.optInt(SUPPORTWIFI));
            deviceItem.setUnnormalStatus(devItem.optInt(UNNORMALSTATUS));
            deviceItem.setUpgradeStatus(devItem.optInt(UPGRADESTATUS));
            deviceItem.setUpnp(devItem.optInt(UPNP));
            deviceItem.setVersion(devItem.optString(VERSION));
            /** 设备扩展信息 **/
            DeviceItemExt deviceItemExt = new DeviceItemExt();
            // optJSONObject returns null when deviceInfoExt is missing or is not an object, rather
            // than throwing.
            JSONObject devItemExt = devItem
                    .optJSONObject(DEVICEINFOEXT);
            // Without the nested object, none of the ext setters run, and deviceItemExt keeps
            // whatever DeviceItemExt's constructor sets.
            if(devItemExt!=null){
                deviceItemExt.setOnlinePlan(devItemExt.optInt(ONLINEPLAN));
                deviceItemExt.setOnlineTimeBegin(devItemExt
                        .optString(ONLINETIMEBEGIN));
                deviceItemExt.setOnlineTimeEnd(devItemExt
                        .optString(ONLINETIMEEND));
                deviceItemExt.setOnlineWeek(devItemExt.optString(ONLINEWEEK));
                deviceItemExt.setSubSerial(devItemExt.optString(SUBSERIAL));
            }
            
            // The ext bean is always attached, even when the reply has no deviceInfoExt, so
            // getDeviceItemExt on the result is never null here.
            deviceItem.setDeviceItemExt(deviceItemExt);
            mData.setDeviceItem(deviceItem);
            mData.setCameraItems(cameraItems);
            // The device and camera list are set on mData only after both have been parsed without
            // error.
            return mData;
        }
        return null;
    }
}
