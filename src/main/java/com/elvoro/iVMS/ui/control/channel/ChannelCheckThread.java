/*
 * Worker that ChannelLoadTask starts once per device. It waits a bounded time for the device's
 * sdkPort to turn negative, attempts a login and releases it on success. It then decrements the
 * task's shared pendingCount under its lock, marking the task finished at zero.
 */
package com.elvoro.iVMS.ui.control.channel;

import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.Camera2;

final class ChannelCheckThread extends Thread {
	final ChannelLoadTask owner;
	private Camera2 device;

	public ChannelCheckThread(ChannelLoadTask owner, Camera2 device) {
		super();
		this.owner = owner;
		this.device = device;
	}

	@Override
	public final void run() {
		// Wait a limited time for the port to be released
		if (device.sdkPort >= 0) {
			// The counter is checked before each sleep, so there are at most 99 sleeps of 100 ms,
			// about 9.9 s.
			int reTry = 0;

			while (true) {
				++reTry;
				if (reTry >= 100) {
					break;
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (device.sdkPort < 0) {
					break;
				}
			}
		}

		if (LocalDeviceBusiness.getInstance().login(device)) {
			LocalDeviceBusiness.getInstance().releaseLogin(device);
		}

		// Every device thread updates the same counter, so the decrement and the zero test must
		// run under the owner's lock.
		synchronized (this.owner.lock) {
			--this.owner.pendingCount;
			if (this.owner.pendingCount <= 0) {
				this.owner.finished = true;
			}
		}
	}
}
