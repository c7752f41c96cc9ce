/*
 * Holds the client identity fields shared by request beans. The constructor copies the session ID,
 * client type, OS version, client version, network type and client number from static getters on
 * Shipin7NetSDK. Subclasses such as LoginInfo and RestRegistInfo get these through their implicit
 * super() call. Each object is a snapshot, so a session ID changed in Shipin7NetSDK after
 * construction only reaches it through setSessionId.
 */
package com.hikvision.shipin7sdk.bean;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class BaseInfo
{
  private String clientNo;
  private String clientType = "3";
  private String clientVersion;
  private String netType;
  private String osVersion;
  private String sessionId = "";
  
  public BaseInfo()
  {
    // These assignments replace the field initializers, so clientType is "3" afterwards only if
    // Shipin7NetSDK.getClientType() returns that value.
    this.sessionId = Shipin7NetSDK.getSessionId();
    this.clientType = Shipin7NetSDK.getClientType();
    this.osVersion = Shipin7NetSDK.getOsVersion();
    this.clientVersion = Shipin7NetSDK.getClientVersion();
    this.netType = Shipin7NetSDK.getNetType();
    this.clientNo = Shipin7NetSDK.getClientNo();
  }
  
  public String getClientNo()
  {
    return this.clientNo;
  }
  
  public String getClientType()
  {
    return this.clientType;
  }
  
  public String getClientVersion()
  {
    return this.clientVersion;
  }
  
  public String getNetType()
  {
    return this.netType;
  }
  
  public String getOsVersion()
  {
    return this.osVersion;
  }
  
  public String getSessionId()
  {
    return this.sessionId;
  }
  
  public void setClientNo(String clientNo)
  {
    this.clientNo = clientNo;
  }
  
  public void setClientType(String clientType)
  {
    this.clientType = clientType;
  }
  
  public void setClientVersion(String clientVersion)
  {
    this.clientVersion = clientVersion;
  }
  
  public void setNetType(String netType)
  {
    this.netType = netType;
  }
  
  public void setOsVersion(String osVersion)
  {
    this.osVersion = osVersion;
  }
  
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }
}
