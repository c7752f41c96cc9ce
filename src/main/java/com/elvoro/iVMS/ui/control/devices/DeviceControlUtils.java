/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvoro.iVMS.ui.control.devices;

public final class DeviceControlUtils
{
}
