/*
 * A lazily created singleton. releaseAll walks every device in the device repository and logs each
 * one out at once through LocalDeviceBusiness.
 */
package com.elvoro.iVMS.business.resource.manager;

import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;

/**
 * Frees what is still open on the devices before the SDKs are released at exit: the local device logins.
 */
public final class ResourceManager {
	private static ResourceManager instance = null;

	public static ResourceManager getInstance() {
		synchronized (ResourceManager.class) {
			if (instance == null) {
				instance = new ResourceManager();
			}
			return instance;
		}
	}

	/**
	 * Every repository entry is cast to Camera2, so the repository must hold only local devices.
	 * Any other entry throws ClassCastException here.
	 */
	public final void releaseAll() {
		for (Object device : DeviceRepositoryImpl.getInstance().getDevices()) {
			LocalDeviceBusiness.getInstance().logoutImmediately2((Camera2) device);
		}
	}
}
