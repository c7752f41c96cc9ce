package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

/**
 * One batch of items with its counts. recvCount and totalCount are set separately and never
 * compared with each other or with the list's size.
 */
public class LeaveData {
  private int recvCount;
  /**
   * Raw List with package access: code in this package can read or replace it directly, bypassing
   * the setter.
   */
  List leaveItems;
  private int totalCount;

  public LeaveData () {

  }

  /**
   * @return the leaveItems
   */
  
  public List getLeaveItems() {
    return leaveItems;
  }

  /**
   * @return the recvCount
   */
  
  public int getRecvCount() {
    return recvCount;
  }

  /**
   * @return the totalCount
   */
  
  public int getTotalCount() {
    return totalCount;
  }

  /**
   * @param leaveItems the leaveItems to set
   */
  public void setLeaveItems(List leaveItems) {
    // Stores the caller's list reference, and the getter hands that same list back.
    this.leaveItems = leaveItems;
  }

  /**
   * @param recvCount the recvCount to set
   */
  public void setRecvCount(int recvCount) {
    this.recvCount = recvCount;
  }

  /**
   * @param totalCount the totalCount to set
   */
  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

}
