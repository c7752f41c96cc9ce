package com.hikvision.shipin7sdk.bean.resp;

/**
 * Login response holder; hikCloudUser and userInfo stay null until set.
 */
public class LoginRespData {
  /**
   * Starts as "" so getSessionId returns an empty string, not null, before a session is set.
   * setSessionId can still store null.
   */
  private String sessionId = "";
  /**
   * minute and second are kept as separate ints; nothing combines or range-checks them.
   */
  private int minute;
  private int second;
  /**
   * enableP2P, https and enableUserCloud are int flags, not booleans.
   */
  private int enableP2P;
  private int https;
  private int enableUserCloud;
  private HikCloudUser hikCloudUser;
  private UserDto userInfo;

  public LoginRespData () {

  }
  /**
   * @return the enableP2P
   */
  
  public int getEnableP2P() {
    return enableP2P;
  }
  
  public int getEnableUserCloud() {
    return enableUserCloud;
  }
  
  public HikCloudUser getHikCloudUser() {
    return hikCloudUser;
  }
  
  public int getHttps() {
    return https;
  }
  
  /**
   * @return the minute
   */
  
  public int getMinute() {
    return minute;
  }

  /**
   * @return the second
   */
  
  public int getSecond() {
    return second;
  }

  /**
   * @return the sessionId
   */
  
  public String getSessionId() {
    return sessionId;
  }

  /**
   * @return the userInfo
   */
  
  public UserDto getUserInfo() {
    return userInfo;
  }

  /**
   * @param enableP2P the enableP2P to set
   */
  public void setEnableP2P(int enableP2P) {
    this.enableP2P = enableP2P;
  }
  
  public void setEnableUserCloud(int enableUserCloud) {
    this.enableUserCloud = enableUserCloud;
  }
  
  public void setHikCloudUser(HikCloudUser hikCloudUser) {
    this.hikCloudUser = hikCloudUser;
  }
  
  public void setHttps(int https) {
    this.https = https;
  }
  
  /**
   * @param minute the minute to set
   */
  public void setMinute(int minute) {
    this.minute = minute;
  }

  /**
   * @param second the second to set
   */
  public void setSecond(int second) {
    this.second = second;
  }

  /**
   * @param sessionId the sessionId to set
   */
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * @param userInfo the userInfo to set
   */
  public void setUserInfo(UserDto userInfo) {
    this.userInfo = userInfo;
  }

  
  /**
   * Writes one "name:value" pair per line; hikCloudUser is not printed.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("sessionId:").append(this.sessionId).append("\n");
    sb.append("minute:").append(this.minute).append("\n");
    sb.append("second:").append(this.second).append("\n");
    sb.append("enableP2P:").append(this.enableP2P).append("\n");
    sb.append("https:").append(this.https).append("\n");
    sb.append("userInfo:").append(this.userInfo).append("\n");
    sb.append("enableUserCloud:").append(this.enableUserCloud).append("\n");
    
    return sb.toString();
  }
}
