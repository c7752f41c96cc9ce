/*
 * Holds one camera's attributes as plain fields, each with a getter and setter. The fields cover
 * identity (camera ID, name, channel, device serial number, model), thumbnail URLs in three sizes,
 * status and capability values, defence schedule settings, permission, and a position with a
 * radius. No setter validates or converts its input, so getters return values exactly as they were
 * assigned. toString renders every field for logging.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class CameraItem
{
  /**
   * added is the only field with an explicit initializer; every other field starts at Java's
   * default of null, 0 or 0.0 until its setter runs.
   */
  private boolean added = false;
  private int alarmCount;
  private String bigThumbnailUrl;
  private String cameraID;
  private String cameraName;
  /**
   * capability and supportExt are kept as opaque strings; nothing in this class splits or
   * interprets them.
   */
  private String capability;
  /**
   * channelNo has no range check, so a zero or negative value is stored as given.
   */
  private int channelNo;
  private int defence;
  /**
   * The defence period, start time and stop time are kept as strings; nothing here parses them or
   * checks that the start comes before the stop.
   */
  private String defencePeriod;
  private int defencePlanEnable;
  private String defenceStartTime;
  private String defenceStopTime;
  private String deviceSerialNo;
  private String fullModel;
  private int gpsDefence;
  /**
   * latitude and longitude are doubles that default to 0.0, so an item whose position was never
   * set reads as 0.0, 0.0 and cannot be told apart from one set to those values.
   */
  private double latitude;
  private double longitude;
  private String midThumbnailUrl;
  private int permission;
  private int radius;
  private String smallThumbnailUrl;
  private int status;
  private String supportExt;
  private int type;
  private int videoLevel;
  
  /**
   * alarmCount is stored as it is set; nothing here derives it from an alarm list.
   */
  public int getAlarmCount()
  {
    return this.alarmCount;
  }
  
  public String getBigThumbnailUrl()
  {
    return this.bigThumbnailUrl;
  }
  
  public String getCameraID()
  {
    return this.cameraID;
  }
  
  public String getCameraName()
  {
    return this.cameraName;
  }
  
  public String getCapability()
  {
    return this.capability;
  }
  
  public int getChannelNo()
  {
    return this.channelNo;
  }
  
  public int getDefence()
  {
    return this.defence;
  }
  
  public String getDefencePeriod()
  {
    return this.defencePeriod;
  }
  
  public int getDefencePlanEnable()
  {
    return this.defencePlanEnable;
  }
  
  public String getDefenceStartTime()
  {
    return this.defenceStartTime;
  }
  
  public String getDefenceStopTime()
  {
    return this.defenceStopTime;
  }
  
  public String getDeviceSerialNo()
  {
    return this.deviceSerialNo;
  }
  
  public String getFullModel()
  {
    return this.fullModel;
  }
  
  public int getGpsDefence()
  {
    return this.gpsDefence;
  }
  
  public double getLatitude()
  {
    return this.latitude;
  }
  
  public double getLongitude()
  {
    return this.longitude;
  }
  
  public String getMidThumbnailUrl()
  {
    return this.midThumbnailUrl;
  }
  
  public int getPermission()
  {
    return this.permission;
  }
  
  public int getRadius()
  {
    return this.radius;
  }
  
  public String getSmallThumbnailUrl()
  {
    return this.smallThumbnailUrl;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public String getSupportExt()
  {
    return this.supportExt;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public int getVideoLevel()
  {
    return this.videoLevel;
  }
  
  /**
   * This boolean getter uses the is- prefix, so JavaBeans-style property mapping sees it as the
   * added property.
   */
  public boolean isAdded()
  {
    return this.added;
  }
  
  public void setAdded(boolean added)
  {
    this.added = added;
  }
  
  public void setAlarmCount(int alarmCount)
  {
    this.alarmCount = alarmCount;
  }
  
  public void setBigThumbnailUrl(String bigThumbnailUrl)
  {
    this.bigThumbnailUrl = bigThumbnailUrl;
  }
  
  public void setCameraID(String cameraID)
  {
    this.cameraID = cameraID;
  }
  
  public void setCameraName(String cameraName)
  {
    this.cameraName = cameraName;
  }
  
  public void setCapability(String capability)
  {
    this.capability = capability;
  }
  
  public void setChannelNo(int channelNo)
  {
    this.channelNo = channelNo;
  }
  
  public void setDefence(int defence)
  {
    this.defence = defence;
  }
  
  public void setDefencePeriod(String defencePeriod)
  {
    this.defencePeriod = defencePeriod;
  }
  
  public void setDefencePlanEnable(int defencePlanEnable)
  {
    this.defencePlanEnable = defencePlanEnable;
  }
  
  public void setDefenceStartTime(String defenceStartTime)
  {
    this.defenceStartTime = defenceStartTime;
  }
  
  public void setDefenceStopTime(String defenceStopTime)
  {
    this.defenceStopTime = defenceStopTime;
  }
  
  public void setDeviceSerialNo(String deviceSerialNo)
  {
    this.deviceSerialNo = deviceSerialNo;
  }
  
  public void setFullModel(String fullModel)
  {
    this.fullModel = fullModel;
  }
  
  public void setGpsDefence(int gpsDefence)
  {
    this.gpsDefence = gpsDefence;
  }
  
  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }
  
  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }
  
  public void setMidThumbnailUrl(String midThumbnailUrl)
  {
    this.midThumbnailUrl = midThumbnailUrl;
  }
  
  public void setPermission(int permission)
  {
    this.permission = permission;
  }
  
  public void setRadius(int radius)
  {
    this.radius = radius;
  }
  
  public void setSmallThumbnailUrl(String smallThumbnailUrl)
  {
    this.smallThumbnailUrl = smallThumbnailUrl;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setSupportExt(String supportExt)
  {
    this.supportExt = supportExt;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setVideoLevel(int videoLevel)
  {
    this.videoLevel = videoLevel;
  }
  
  public String toString()
  {
    // Builds one key:value line for each of the 25 fields, joined by newlines with no trailing
    // newline. Null strings print as "null", doubles print in Java's default form such as 0.0, and
    // added prints as true or false. The order is fixed and differs from the field order: it
    // starts with id, name and channelNo and ends with gpsDefence and added.
    return "id:" + this.cameraID + "\n" + "name:" + this.cameraName + "\n" + "channelNo:" + this.channelNo + "\n" + "bigThumbnailUrl:" + this.bigThumbnailUrl + "\n" + "midThumbnailUrl:" + this.midThumbnailUrl + "\n" + "smallThumbnailUrl:" + this.smallThumbnailUrl + "\n" + "deviceSerialNo:" + this.deviceSerialNo + "\n" + "type:" + this.type + "\n" + "alarmCount:" + this.alarmCount + "\n" + "videoLevel:" + this.videoLevel + "\n" + "capability:" + this.capability + "\n" + "defence:" + this.defence + "\n" + "status:" + this.status + "\n" + "supportExt:" + this.supportExt + "\n" + "fullModel:" + this.fullModel + "\n" + "defenceStartTime:" + this.defenceStartTime + "\n" + "defenceStopTime:" + this.defenceStopTime + "\n" + "defencePeriod:" + this.defencePeriod + "\n" + "defencePlanEnable:" + this.defencePlanEnable + "\n" + "permission:" + this.permission + "\n" + "longitude:" + this.longitude + "\n" + "latitude:" + this.latitude + "\n" + "radius:" + this.radius + "\n" + "gpsDefence:" + this.gpsDefence + "\n" + "added:" + this.added;
  }
}
