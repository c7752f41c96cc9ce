/*
 * Holds a raw List of bullentin items plus received and total counts, which are never checked
 * against the list size.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class BullentinData
{
  /**
   * This field has no access modifier, so classes in this package can read or replace it directly,
   * bypassing setBullentinItems.
   */
  List bullentinItems;
  private int recvCount;
  private int totalCount;
  
  public List getBullentinItems()
  {
    return this.bullentinItems;
  }
  
  public int getRecvCount()
  {
    return this.recvCount;
  }
  
  public int getTotalCount()
  {
    return this.totalCount;
  }
  
  public void setBullentinItems(List bullentinItems)
  {
    this.bullentinItems = bullentinItems;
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
