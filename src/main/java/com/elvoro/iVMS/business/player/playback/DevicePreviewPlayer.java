/*
 * Live view of a cloud device channel. Under the player's monitor, startPlayback checks
 * BasePlayer's start and verifies the device password, reporting 105002 on failure. It picks the
 * device itself or its parent and refreshes that device's operation code and network status. It
 * then builds a PlayerContext from the device, the channel and the account's server info, and
 * hands it to play.
 */
package com.elvoro.iVMS.business.player.playback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.elvoro.iVMS.account.DeviceAuthManager;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.ServerInfoHolder;
import com.elvoro.iVMS.core.video.player.param.PlayerContext;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * Live view of a cloud device's channel, as RemotePlayback plays its recordings: the device's
 * password is checked, a device linked to an online parent is played through the parent's
 * channel, and the stream keeps reconnecting while it plays.
 */
public final class DevicePreviewPlayer extends BasePlayer {
	public DevicePreviewPlayer(SurfaceView surfaceView, Device device, ChannelInfo channel, Handler handler) {
		super(surfaceView, device, channel, handler);
	}

	@Override
	public boolean startPlayback() {
		synchronized (this) {
			if (!super.startPlayback()) {
				return false;
			}
			Device ownerDevice = (Device) owner;
			if (!DeviceAuthManager.getInstance().verifyPassword(ownerDevice)) {
				ErrorReporter.getInstance().report(105002);
				return false;
			}
			// The parent is used only when the device has a token and a parent that is selected.
			// Otherwise the device itself is played.
			boolean viaParent = ownerDevice.token != null && ownerDevice.parent != null
					&& ownerDevice.parent.isSelected();
			Device device = viaParent ? ownerDevice.parent : ownerDevice;
			// DeviceInfo's constructor expects a fresh operation code and network type, so both
			// refreshes come before it.
			DeviceAuthManager.getInstance().loadOperationCode(device);
			DeviceAuthManager.getInstance().refreshNetworkStatus(device);
			ServerInfoHolder serverInfo = EzvizAccountManager.getInstance().getServerInfo2();
			// An empty host, which DeviceInfo takes as the operation code, or missing server info
			// ends the start without reporting an error.
			if (TextUtils.isEmpty(device.host) || serverInfo == null || serverInfo.serverInfo == null) {
				return false;
			}
			// Through the parent, the channel number is the device's belongNo on the parent, while
			// the stream level stays the channel's own.
			CameraChannel camera = new CameraChannel(viaParent ? ownerDevice.belongNo : channel.index,
					channel.getLevel());
			return play(new PlayerContext(surfaceView.getHolder(), new DeviceInfo(device), camera,
					new StreamInfo(serverInfo.serverInfo)));
		}
	}
}
