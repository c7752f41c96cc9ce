/*
 * Holds the extra per-device values nested inside a DeviceItem: a sub-serial, an int plan value,
 * and a begin time, end time and week kept as unparsed strings. Values pass through setters and
 * getters unchanged with no checks, and toString renders them so DeviceItem's toString can embed
 * the text.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class DeviceItemExt {
  private String subSerial;
  /**
   * Defaults to 0 when never set; the time and week strings default to null.
   */
  private int onlinePlan = 0;
  private String onlineTimeBegin;
  private String onlineTimeEnd;
  private String onlineWeek;

  public DeviceItemExt () {

  }

  /**
   * @return the onlinePlan
   */
  
  public int getOnlinePlan() {
    return onlinePlan;
  }

  /**
   * @param onlinePlan the onlinePlan to set
   */
  public void setOnlinePlan(int onlinePlan) {
    this.onlinePlan = onlinePlan;
  }
  
  public String getOnlineTimeBegin() {
    return onlineTimeBegin;
  }
  
  public void setOnlineTimeBegin(String onlineTimeBegin) {
    this.onlineTimeBegin = onlineTimeBegin;
  }
  
  public String getOnlineTimeEnd() {
    return onlineTimeEnd;
  }
  
  public void setOnlineTimeEnd(String onlineTimeEnd) {
    this.onlineTimeEnd = onlineTimeEnd;
  }

  public String getOnlineWeek() {
    return onlineWeek;
  }
  
  public void setOnlineWeek(String onlineWeek) {
    this.onlineWeek = onlineWeek;
  }
  
  public String getSubSerial() {
    return subSerial;
  }
  
  public void setSubSerial(String subSerial) {
    this.subSerial = subSerial;
  }

  
  /**
   * Writes five lines, the last without a trailing newline. Labels after subSerial carry no colon,
   * so an onlinePlan of 1 prints as onlinePlan1 and an unset onlineWeek as onlineWeeknull.
   */
  public String toString() {

    StringBuilder sb = new StringBuilder("");
    sb.append("subSerial:").append(this.subSerial).append("\n");
    sb.append("onlinePlan").append(this.onlinePlan).append("\n");
    sb.append("onlineTimeBegin").append(this.onlineTimeBegin).append("\n");
    sb.append("onlineTimeEnd").append(this.onlineTimeEnd).append("\n");
    sb.append("onlineWeek").append(this.onlineWeek);
    
    return sb.toString();
  }
}
