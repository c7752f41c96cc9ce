/*
 * Holds two ints, gather and gatherInterval, with plain unchecked getters and setters and a
 * one-line toString.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class StatReportConfigInfo {
  
  private int gather;
  private int gatherInterval;
  
  public int getGather() {
    return gather;
  }
  
  public int getGatherInterval() {
    return gatherInterval;
  }
  
  public void setGather(int gather) {
    this.gather = gather;
  }
  
  public void setGatherInterval(int gatherInterval) {
    this.gatherInterval = gatherInterval;
  }
  
  
  /**
   * A fresh object prints StatReportConfigInfo [gather=0, gatherInterval=0], since both ints
   * default to 0.
   */
  public String toString() {
    return "StatReportConfigInfo [gather=" + gather + ", gatherInterval=" + gatherInterval + "]";
  }
  
  
}
