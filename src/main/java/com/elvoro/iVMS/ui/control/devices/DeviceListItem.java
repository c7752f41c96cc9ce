/*
 * Plain holder for one device-list row: a title, a kind and the fragment that owns it.
 */
package com.elvoro.iVMS.ui.control.devices;

public final class DeviceListItem
{
    String title;
    int kind;
    final LocalDeviceListFragment owner;

    public DeviceListItem(LocalDeviceListFragment fragment)
    {
        owner = fragment;
    }
}
