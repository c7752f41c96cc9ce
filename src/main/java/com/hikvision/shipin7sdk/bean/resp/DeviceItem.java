/*
 * Holds one device record as a flat set of mutable fields: serial numbers, public and local
 * addresses with their ports, status codes, model and version strings, and an optional nested
 * DeviceItemExt. Callers fill it through setters and read it through getters, and no method checks
 * or converts a value, so whatever a setter receives comes back unchanged. The only logic is
 * toString, which writes the fields as label:value lines and then appends the nested record's own
 * text. No field is derived from another, so setters may be called in any order.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * The constructor below has an empty body, so a new instance starts with every int at 0, online
 * false, and every String and the DeviceItemExt null until a setter runs.
 */
public class DeviceItem {
  /**
   * String fields have no initializer and stay null until set; toString then prints the literal
   * text null for them, as in deviceSerialNo:null.
   */
  private String deviceSerialNo;
  private String fullSerial;
  private String deviceIP;
  /**
   * The explicit 0 on the int fields equals Java's default for int, so removing it changes
   * nothing; 0 is also what toString prints for a port that was never set.
   */
  private int devicePort = 0;
  private int cmdPort = 0;
  private int httpPort = 0;
  private int streamPort = 0;
  private int status = 0;
  private String localIp;
  private int localDevicePort = 0;
  private int localCmdPort = 0;
  private int localHttpPort = 0;
  private int localStreamPort = 0;
  private int netType = 0;
  private String casIp;
  private int casPort = 0;
  private int ppvsPort = 0;
  private String ppvsAddr;
  private int defence = 0;
  private String maskIp;
  private int upnp = 0;
  private int diskNum = 0;
  private String diskStatus;
  private String devicePicUrl;
  private String model;
  private String fullModel;
  private String version;
  private String releaseVersion;
  private String encryptPwd;
  private String belongSerial;
  private int belongAdded = 0;
  private String name;
  private int belongState = 0;
  private int isEncrypt = 0;
  private int upgradeStatus = 0;
  private int isNeedUpgrade = 0;
  private int supportWifi = 0;
  private String supportExt;
  private int cloudServiceStatus = 0;
  private int relatedDeviceCount = 0;
  private String resultCode;
  private int privateStatus = 0;
  private int deviceStatus = 0;
  private int unnormalStatus = 0;
  private int alarmSoundMode = 0;
  private int offlineNotify = 0;
  private int belongNo = 0;
  /**
   * Held by reference: the setter stores and the getter returns the same object, so a change made
   * through either is seen by this item; it stays null unless set.
   */
  private DeviceItemExt deviceItemExt;
  /**
   * The only boolean field; with no initializer it starts false, and its getter is named isOnline
   * rather than getOnline.
   */
  private boolean online;

  private String vtmDomain;
  private String vtmIp;
  private int vtmPort = 0;

  private String ttsIp;
  private int ttsPort = 0;

  /**
   * Sets nothing beyond the field initializers, so a new item is all zeros, false and nulls.
   */
  public DeviceItem () {

  }

  public int getAlarmSoundMode() {
    return alarmSoundMode;
  }

  public int getBelongAdded() {
    return belongAdded;
  }

  public int getBelongNo() {
    return belongNo;
  }
  
  public String getBelongSerial() {
    return belongSerial;
  }
  
  public int getBelongState() {
    return belongState;
  }

  public String getCasIp() {
    return casIp;
  }

  public int getCasPort() {
    return casPort;
  }

  public int getCloudServiceStatus() {
    return cloudServiceStatus;
  }
  
  public int getCmdPort() {
    return cmdPort;
  }
  
  public int getDefence() {
    return defence;
  }
  
  public String getDeviceIP() {
    return deviceIP;
  }
  
  /**
   * Returns the stored reference or null; nothing here creates a DeviceItemExt, so callers must
   * check for null before reading from it.
   */
  public DeviceItemExt getDeviceItemExt() {
    return deviceItemExt;
  }

  public String getDevicePicUrl() {
    return devicePicUrl;
  }

  public int getDevicePort() {
    return devicePort;
  }

  /**
   * deviceSerialNo and fullSerial are separate fields and neither is filled from the other;
   * likewise model and fullModel, and version and releaseVersion, so each must be set on its own
   * if callers read it.
   */
  public String getDeviceSerialNo() {
    return deviceSerialNo;
  }

  /**
   * status, deviceStatus, unnormalStatus, privateStatus and upgradeStatus are independent ints;
   * none is computed from another or from online, and no method here maps their values to
   * meanings, so callers interpret the raw numbers.
   */
  public int getDeviceStatus() {
    return deviceStatus;
  }

  public int getDiskNum() {
    return diskNum;
  }
  
  public String getDiskStatus() {
    return diskStatus;
  }
  
  public String getEncryptPwd() {
    return encryptPwd;
  }
  
  public String getFullModel() {
    return fullModel;
  }
  
  public String getFullSerial() {
    return fullSerial;
  }

  public int getHttpPort() {
    return httpPort;
  }
  
  /**
   * Returns the raw int; nothing turns it into a boolean, so callers decide which values count as
   * encrypted.
   */
  public int getIsEncrypt() {
    return isEncrypt;
  }
  
  public int getIsNeedUpgrade() {
    return isNeedUpgrade;
  }
  
  public int getLocalCmdPort() {
    return localCmdPort;
  }

  public int getLocalDevicePort() {
    return localDevicePort;
  }

  public int getLocalHttpPort() {
    return localHttpPort;
  }

  /**
   * The local address and ports sit beside the public deviceIP and ports as independent fields,
   * and netType is stored only as an int; nothing here chooses between the local and public
   * endpoints, so that choice is the caller's.
   */
  public String getLocalIp() {
    return localIp;
  }
  
  public int getLocalStreamPort() {
    return localStreamPort;
  }
  
  public String getMaskIp() {
    return maskIp;
  }

  public String getModel() {
    return model;
  }
  
  public String getName() {
    return name;
  }
  
  public int getNetType() {
    return netType;
  }
  
  public int getOfflineNotify() {
    return offlineNotify;
  }

  public String getPpvsAddr() {
    return ppvsAddr;
  }
  
  public int getPpvsPort() {
    return ppvsPort;
  }
  
  public int getPrivateStatus() {
    return privateStatus;
  }

  public int getRelatedDeviceCount() {
    return relatedDeviceCount;
  }
  
  public String getReleaseVersion() {
    return releaseVersion;
  }

  public String getResultCode() {
    return resultCode;
  }
  
  public int getStatus() {
    return status;
  }
  
  public int getStreamPort() {
    return streamPort;
  }
  
  /**
   * Returned as the stored string without parsing, so any structure inside it is left to callers.
   */
  public String getSupportExt() {
    return supportExt;
  }
  
  public int getSupportWifi() {
    return supportWifi;
  }
  
  public String getTtsIp() {
    return ttsIp;
  }
  
  public int getTtsPort() {
    return ttsPort;
  }
  
  public int getUnnormalStatus() {
    return unnormalStatus;
  }
  
  public int getUpgradeStatus() {
    return upgradeStatus;
  }

  public int getUpnp() {
    return upnp;
  }
  
  public String getVersion() {
    return version;
  }

  public String getVtmDomain() {
    return vtmDomain;
  }
  
  public String getVtmIp() {
    return vtmIp;
  }
  
  public int getVtmPort() {
    return vtmPort;
  }

  /**
   * Returns the flag exactly as last passed to setOnline; it is not derived from any status field.
   */
  public boolean isOnline() {
    return online;
  }

  /**
   * Setters in this class assign the argument directly with no range or null check, so a negative
   * port or a null string is stored and later returned as given.
   */
  public void setAlarmSoundMode(int alarmSoundMode) {
    this.alarmSoundMode = alarmSoundMode;
  }
  
  public void setBelongAdded(int belongAdded) {
    this.belongAdded = belongAdded;
  }
  
  public void setBelongNo(int belongNo) {
    this.belongNo = belongNo;
  }

  public void setBelongSerial(String belongSerial) {
    this.belongSerial = belongSerial;
  }

  public void setBelongState(int belongState) {
    this.belongState = belongState;
  }
  
  public void setCasIp(String casIp) {
    this.casIp = casIp;
  }

  public void setCasPort(int casPort) {
    this.casPort = casPort;
  }
  
  public void setCloudServiceStatus(int cloudServiceStatus) {
    this.cloudServiceStatus = cloudServiceStatus;
  }

  public void setCmdPort(int cmdPort) {
    this.cmdPort = cmdPort;
  }

  public void setDefence(int defence) {
    this.defence = defence;
  }
  
  public void setDeviceIP(String deviceIP) {
    this.deviceIP = deviceIP;
  }
  
  /**
   * Stores the caller's object itself, not a copy; passing null clears the nested record, after
   * which toString ends with deviceItemExt:null.
   */
  public void setDeviceItemExt(DeviceItemExt deviceItemExt) {
    this.deviceItemExt = deviceItemExt;
  }
  
  public void setDevicePicUrl(String devicePicUrl) {
    this.devicePicUrl = devicePicUrl;
  }

  public void setDevicePort(int devicePort) {
    this.devicePort = devicePort;
  }

  public void setDeviceSerialNo(String deviceSerialNo) {
    this.deviceSerialNo = deviceSerialNo;
  }

  public void setDeviceStatus(int deviceStatus) {
    this.deviceStatus = deviceStatus;
  }

  public void setDiskNum(int diskNum) {
    this.diskNum = diskNum;
  }

  public void setDiskStatus(String diskStatus) {
    this.diskStatus = diskStatus;
  }
  
  public void setEncryptPwd(String encryptPwd) {
    this.encryptPwd = encryptPwd;
  }

  public void setFullModel(String fullModel) {
    this.fullModel = fullModel;
  }

  public void setFullSerial(String fullSerial) {
    this.fullSerial = fullSerial;
  }

  public void setHttpPort(int httpPort) {
    this.httpPort = httpPort;
  }

  public void setIsEncrypt(int isEncrypt) {
    this.isEncrypt = isEncrypt;
  }
  
  public void setIsNeedUpgrade(int isNeedUpgrade) {
    this.isNeedUpgrade = isNeedUpgrade;
  }
  
  public void setLocalCmdPort(int localCmdPort) {
    this.localCmdPort = localCmdPort;
  }

  public void setLocalDevicePort(int localDevicePort) {
    this.localDevicePort = localDevicePort;
  }

  public void setLocalHttpPort(int localHttpPort) {
    this.localHttpPort = localHttpPort;
  }

  public void setLocalIp(String localIp) {
    this.localIp = localIp;
  }
  
  public void setLocalStreamPort(int localStreamPort) {
    this.localStreamPort = localStreamPort;
  }

  public void setMaskIp(String maskIp) {
    this.maskIp = maskIp;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNetType(int netType) {
    this.netType = netType;
  }

  public void setOfflineNotify(int offlineNotify) {
    this.offlineNotify = offlineNotify;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }
  
  public void setPpvsAddr(String ppvsAddr) {
    this.ppvsAddr = ppvsAddr;
  }

  public void setPpvsPort(int ppvsPort) {
    this.ppvsPort = ppvsPort;
  }

  public void setPrivateStatus(int privateStatus) {
    this.privateStatus = privateStatus;
  }

  public void setRelatedDeviceCount(int relatedDeviceCount) {
    this.relatedDeviceCount = relatedDeviceCount;
  }

  public void setReleaseVersion(String releaseVersion) {
    this.releaseVersion = releaseVersion;
  }
  
  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }
  
  public void setStatus(int status) {
    this.status = status;
  }
  
  public void setStreamPort(int streamPort) {
    this.streamPort = streamPort;
  }
  
  public void setSupportExt(String supportExt) {
    this.supportExt = supportExt;
  }
  
  public void setSupportWifi(int supportWifi) {
    this.supportWifi = supportWifi;
  }
  
  public void setTtsIp(String ttsIp) {
    this.ttsIp = ttsIp;
  }
  
  public void setTtsPort(int ttsPort) {
    this.ttsPort = ttsPort;
  }

  public void setUnnormalStatus(int unnormalStatus) {
    this.unnormalStatus = unnormalStatus;
  }

  public void setUpgradeStatus(int upgradeStatus) {
    this.upgradeStatus = upgradeStatus;
  }

  public void setUpnp(int upnp) {
    this.upnp = upnp;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setVtmDomain(String vtmDomain) {
    this.vtmDomain = vtmDomain;
  }

  public void setVtmIp(String vtmIp) {
    this.vtmIp = vtmIp;
  }

  public void setVtmPort(int vtmPort) {
    this.vtmPort = vtmPort;
  }

	
  /**
   * Builds a multi-line dump with one label:value line per field, in an order that differs from
   * the field declarations: identity, public network, local network, server endpoints, disk and
   * status, account, vtm and tts, then the nested record. Every field except model and belongNo
   * appears. It overrides Object.toString, so string concatenation or logging of a DeviceItem
   * produces this text.
   */
  public String toString() {

    // The empty initial string adds no characters, so the output begins directly with the
    // deviceSerialNo line.
    StringBuilder sb = new StringBuilder("");

    // StringBuilder.append writes ints as decimal text, booleans as true or false and null Strings
    // as null, so a fresh item yields lines such as deviceSerialNo:null, devicePort:0 and
    // online:false.
    sb.append("deviceSerialNo:").append(this.deviceSerialNo).append("\n");
    sb.append("fullSerial:").append(this.fullSerial).append("\n");
    sb.append("fullModel:").append(this.fullModel).append("\n");
    sb.append("isNeedUpgrade:").append(this.isNeedUpgrade).append("\n");
    sb.append("supportWifi:").append(this.supportWifi).append("\n");
    sb.append("supportExt:").append(this.supportExt).append("\n");
    sb.append("devicePicUrl:").append(this.devicePicUrl).append("\n");

    sb.append("deviceIP:").append(this.deviceIP).append("\n");
    sb.append("devicePort:").append(this.devicePort).append("\n");
    sb.append("cmdPort:").append(this.cmdPort).append("\n");
    sb.append("httpPort:").append(this.httpPort).append("\n");
    sb.append("streamPort:").append(this.streamPort).append("\n");
    
    sb.append("status:").append(this.status).append("\n");

    sb.append("localIp:").append(this.localIp).append("\n");
    sb.append("localDevicePort:").append(this.localDevicePort).append("\n");
    sb.append("localCmdPort:").append(this.localCmdPort).append("\n");
    sb.append("localHttpPort:").append(this.localHttpPort).append("\n");
    sb.append("localStreamPort:").append(this.localStreamPort).append("\n");
    sb.append("netType:").append(this.netType).append("\n");

    sb.append("ppvsAddr:").append(this.ppvsAddr).append("\n");
    sb.append("ppvsPort:").append(this.ppvsPort).append("\n");
    sb.append("casIp:").append(this.casIp).append("\n");
    sb.append("casPort:").append(this.casPort).append("\n");

    sb.append("maskIp:").append(this.maskIp).append("\n");

    sb.append("upnp:").append(this.upnp).append("\n");
    sb.append("diskNum:").append(this.diskNum).append("\n");
    sb.append("diskStatus:").append(this.diskStatus).append("\n");
    sb.append("defence:").append(this.defence).append("\n");
    sb.append("cloudServiceStatus:").append(this.cloudServiceStatus).append("\n");
    sb.append("version:").append(this.version).append("\n");
    sb.append("releaseVersion:").append(this.releaseVersion).append("\n");
    sb.append("resultCode:").append(this.resultCode).append("\n");

    sb.append("belongSerial:").append(this.belongSerial).append("\n");
    sb.append("belongAdded:").append(this.belongAdded).append("\n");
    sb.append("isEncrypt:").append(this.isEncrypt).append("\n");
    sb.append("encryptPwd:").append(this.encryptPwd).append("\n");
    sb.append("name:").append(this.name).append("\n");
    sb.append("belongState:").append(this.belongState).append("\n");
    sb.append("upgradeStatus:").append(this.upgradeStatus).append("\n");
    sb.append("relatedDeviceCount:").append(this.relatedDeviceCount).append("\n");
    sb.append("privateStatus:").append(this.privateStatus).append("\n");
    sb.append("deviceStatus:").append(this.deviceStatus).append("\n");
    sb.append("unnormalStatus:").append(this.unnormalStatus).append("\n");
    sb.append("alarmSoundMode:").append(this.alarmSoundMode).append("\n");
    sb.append("offlineNotify:").append(this.offlineNotify).append("\n");
    // Written as true or false, unlike the surrounding int flags that print as numbers.
    sb.append("online:").append(this.online).append("\n");
    
    sb.append("vtmDomain:").append(this.vtmDomain).append("\n");
    sb.append("vtmIp:").append(this.vtmIp).append("\n");
    sb.append("vtmPort:").append(this.vtmPort).append("\n");
    
    sb.append("ttsIp:").append(this.ttsIp).append("\n");
    sb.append("ttsPort:").append(this.ttsPort).append("\n");

    // Appending the object calls its toString, so the nested lines follow straight after the
    // label: a set record continues as deviceItemExt:subSerial:... on the same line, and an unset
    // one gives deviceItemExt:null. No newline is added here, so the result has no trailing line
    // break.
    sb.append("deviceItemExt:").append(this.deviceItemExt);
    
    // The builder is local to each call, so repeated calls share no state and each returns a fresh
    // String.
    return sb.toString();
  }
}
