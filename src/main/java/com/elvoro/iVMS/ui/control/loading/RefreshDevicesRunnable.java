/*
 * Started on a plain thread by LoadingTask. It walks every stored device and logs in to each in
 * turn. When login succeeds, it starts an asynchronous channel refresh and then releases the
 * login. Devices that fail to log in are skipped.
 */
package com.elvoro.iVMS.ui.control.loading;

import com.elvoro.iVMS.device.api.DeviceRepository;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;

import java.util.Iterator;

final class RefreshDevicesRunnable implements Runnable {
	final LoadingTask loadingTask;

	RefreshDevicesRunnable(LoadingTask task) {
		this.loadingTask = task;
	}

	@Override
	public final void run() {
		DeviceRepository deviceRepositoryImpl = DeviceRepositoryImpl
				.getInstance();
		Iterator<Camera2> iter = deviceRepositoryImpl.getDevices().iterator();
		while (iter.hasNext()) {
			Camera2 camera = iter.next();
			// Logins run one after another on this thread, so a slow device delays every device
			// after it.
			boolean connected = LocalDeviceBusiness.getInstance().login(camera);
			if (connected) {
				LocalDeviceBusiness.getInstance().refreshChannelsAsync(camera);
				LocalDeviceBusiness.getInstance().releaseLogin(camera);
			}
		}
	}
}
