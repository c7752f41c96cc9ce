/*
 * Holds one cloud user account record: id and name, storage sizes and a day count as longs, int
 * cover-type and enable values, and create, update and expire times kept as strings. Each field
 * has a plain getter and setter with no checks, and toString writes them all as label:value lines.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * Declares no constructor, so Java supplies a no-argument one; numeric fields start at 0 and
 * strings at null.
 */
public class HikCloudUser {

  private int coverType;
  /**
   * Times are stored as the strings the setters receive and are never parsed here, so their format
   * is whatever the caller supplies.
   */
  private String createTime;
  private String expireTime;
  /**
   * Sizes and days are long, so values above 2147483647 fit; nothing checks that usedSize stays at
   * or below totalSize.
   */
  private long totalDays;
  private long totalSize;
  private String updateTime;
  private long usedSize;
  private int userEnable;
  private String userId;
  private String userName;
  
  public int getCoverType() {
    return coverType;
  }
  
  public String getCreateTime() {
    return createTime;
  }
  
  public String getExpireTime() {
    return expireTime;
  }
  
  public long getTotalDays() {
    return totalDays;
  }
  
  public long getTotalSize() {
    return totalSize;
  }
  
  public String getUpdateTime() {
    return updateTime;
  }
  
  public long getUsedSize() {
    return usedSize;
  }
  
  public int getUserEnable() {
    return userEnable;
  }
  
  public String getUserId() {
    return userId;
  }
  
  public String getUserName() {
    return userName;
  }
  
  public void setCoverType(int coverType) {
    this.coverType = coverType;
  }
  
  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }
  
  public void setExpireTime(String expireTime) {
    this.expireTime = expireTime;
  }

  public void setTotalDays(long totalDays) {
    this.totalDays = totalDays;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setUsedSize(long usedSize) {
    this.usedSize = usedSize;
  }

  public void setUserEnable(int userEnable) {
    this.userEnable = userEnable;
  }
  
  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  /**
   * Writes ten lines ordered id, name, sizes, days, flags, then times; the expireTime line has no
   * trailing newline, and a fresh object prints totalSize:0 and userId:null.
   */
  public String toString() {
    
    StringBuilder sb = new StringBuilder();
    sb.append("userId:").append(this.userId).append("\n");
    sb.append("userName:").append(this.userName).append("\n");
    sb.append("totalSize:").append(this.totalSize).append("\n");
    sb.append("usedSize:").append(this.usedSize).append("\n");
    sb.append("totalDays:").append(this.totalDays).append("\n");
    sb.append("coverType:").append(this.coverType).append("\n");
    sb.append("userEnable:").append(this.userEnable).append("\n");
    sb.append("createTime:").append(this.createTime).append("\n");
    sb.append("updateTime:").append(this.updateTime).append("\n");
    sb.append("expireTime:").append(this.expireTime);
    
    return sb.toString();
  }
}
