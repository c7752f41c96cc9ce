/*
 * One worker runs per added device. It tries a login, releases the login and marks the device
 * activated if it succeeds, and then counts down the activity's pendingCount under the shared
 * lock.
 */
package com.elvoro.iVMS.ui.control.devices;

import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;

public final class DeviceActivateTask implements Runnable {
	final ScanResultActivity activity;
	public boolean activated;
	public Camera2 device;

	public DeviceActivateTask(ScanResultActivity paramScanResultActivity,
			Camera2 deviceStatus) {

		this.activity = paramScanResultActivity;
		this.activated = false;

		device = deviceStatus;
	}

	public final void run() {
		if (LocalDeviceBusiness.getInstance().login(device)) {
			LocalDeviceBusiness.getInstance().releaseLogin(device);
			this.activated = true;
		}
		synchronized (this.activity.lock) {
			// With 3 devices, the first two tasks to finish take pendingCount from 3 to 2 and then
			// to 1; the third sees 1 and posts ActivateFinishRunnable.
			if (this.activity.pendingCount > 1) {
				this.activity.pendingCount -= 1;
			} else {
				// 刷新界面
				this.activity.handler.post(new ActivateFinishRunnable(this));
			}
		}
		System.out.println(device.getTitle() + " executed OK!");
	}
}
