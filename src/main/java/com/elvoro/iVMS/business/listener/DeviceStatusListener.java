/*
 * Called with the device whose stream needs a password; the returned string is that password.
 */
package com.elvoro.iVMS.business.listener;

import com.elvoro.iVMS.entity.Device;

/**
 * Asked for the password of an encrypted device; blocks until it is given.
 */
public interface DeviceStatusListener {
	String requestPassword(Device device);
}
