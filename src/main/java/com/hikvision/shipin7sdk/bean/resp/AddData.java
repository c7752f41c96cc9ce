/*
 * Pairs one DeviceItem with a raw List of camera items; element types are unchecked, so readers
 * must cast each entry, and both fields are null until set.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AddData
{
  private List cameraItems;
  private DeviceItem deviceItem;
  
  public List getCameraItems()
  {
    return this.cameraItems;
  }
  
  public DeviceItem getDeviceItem()
  {
    return this.deviceItem;
  }
  
  public void setCameraItems(List cameraItems)
  {
    this.cameraItems = cameraItems;
  }
  
  public void setDeviceItem(DeviceItem deviceItem)
  {
    this.deviceItem = deviceItem;
  }
}
