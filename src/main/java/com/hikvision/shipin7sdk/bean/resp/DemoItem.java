/*
 * Holds the connection details for one device channel: serial numbers, model, version, password,
 * thumbnail URLs, and two server endpoints, each given as an address plus a port. getCasIp and
 * getVtduAddr choose between the raw address and a separately held resolved address. The matching
 * setters reset that resolved address to null whenever the raw value changes.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class DemoItem
{
  private String bigThumbnailUrl;
  private String casIPAddress = null;
  private String casIp;
  private int casPort;
  private int channelNo;
  private String from;
  private String midThumbnailUrl;
  private String model;
  private String name;
  private String password;
  private String release;
  private String serial;
  private String smallThumbnailUrl;
  private int status;
  private String subSerail;
  private String version;
  private String vtduAddr;
  private String vtduIPAddress = null;
  private int vtduPort;
  
  public String getBigThumbnailUrl()
  {
    return this.bigThumbnailUrl;
  }
  
  public String getCasIp()
  {
    // Prefer the raw value unless it looks like a host name and a resolved address exists
    if ((this.casIp.length() >= 4) && (!this.casIp.contains(".com"))) {
      return this.casIp;
    }
    if (this.casIPAddress != null) {
      return this.casIPAddress;
    }
    return this.casIp;
  }
  
  public int getCasPort()
  {
    return this.casPort;
  }
  
  public int getChannelNo()
  {
    return this.channelNo;
  }
  
  public String getFrom()
  {
    return this.from;
  }
  
  public String getMidThumbnailUrl()
  {
    return this.midThumbnailUrl;
  }
  
  public String getModel()
  {
    return this.model;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public String getRelease()
  {
    return this.release;
  }
  
  public String getSerial()
  {
    return this.serial;
  }
  
  public String getSmallThumbnailUrl()
  {
    return this.smallThumbnailUrl;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public String getSubSerail()
  {
    return this.subSerail;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  /**
   * Applies the same selection as getCasIp to vtduAddr and vtduIPAddress, and likewise needs
   * vtduAddr to be non-null before the call.
   */
  public String getVtduAddr()
  {
    // Prefer the raw value unless it looks like a host name and a resolved address exists
    if ((this.vtduAddr.length() >= 4) && (!this.vtduAddr.contains(".com"))) {
      return this.vtduAddr;
    }
    if (this.vtduIPAddress != null) {
      return this.vtduIPAddress;
    }
    return this.vtduAddr;
  }
  
  public int getVtduPort()
  {
    return this.vtduPort;
  }
  
  public void setBigThumbnailUrl(String bigThumbnailUrl)
  {
    this.bigThumbnailUrl = bigThumbnailUrl;
  }
  
  public void setCasIp(String casIp)
  {
    this.casIp = casIp;
    // Clearing the resolved address stops getCasIp from returning an address that belonged to the
    // previous casIp.
    this.casIPAddress = null;
  }
  
  public void setCasPort(int casPort)
  {
    this.casPort = casPort;
  }
  
  public void setChannelNo(int channelNo)
  {
    this.channelNo = channelNo;
  }
  
  public void setFrom(String from)
  {
    this.from = from;
  }
  
  public void setMidThumbnailUrl(String midThumbnailUrl)
  {
    this.midThumbnailUrl = midThumbnailUrl;
  }
  
  public void setModel(String model)
  {
    this.model = model;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setRelease(String release)
  {
    this.release = release;
  }
  
  public void setSerial(String serial)
  {
    this.serial = serial;
  }
  
  public void setSmallThumbnailUrl(String smallThumbnailUrl)
  {
    this.smallThumbnailUrl = smallThumbnailUrl;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setSubSerail(String subSerail)
  {
    this.subSerail = subSerail;
  }
  
  public void setVersion(String version)
  {
    this.version = version;
  }
  
  public void setVtduAddr(String vtduAddr)
  {
    this.vtduAddr = vtduAddr;
    // Reset for the same reason as in setCasIp, so getVtduAddr cannot return a resolved address
    // from the earlier vtduAddr.
    this.vtduIPAddress = null;
  }
  
  public void setVtduPort(int vtduPort)
  {
    this.vtduPort = vtduPort;
  }
}
