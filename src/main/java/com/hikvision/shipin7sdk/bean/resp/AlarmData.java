/*
 * Holds a raw List of alarm items plus received and total counts; the counts are independent ints,
 * never checked against the list size, and default to 0.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AlarmData
{
  private List alarmItems;
  private int recvCount;
  private int totalCount;
  
  public List getAlarmItems()
  {
    return this.alarmItems;
  }
  
  public int getRecvCount()
  {
    return this.recvCount;
  }
  
  public int getTotalCount()
  {
    return this.totalCount;
  }
  
  public void setAlarmItems(List alarmItems)
  {
    this.alarmItems = alarmItems;
  }
  
  public void setRecvCount(int recvCount)
  {
    this.recvCount = recvCount;
  }
  
  public void setTotalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }
}
