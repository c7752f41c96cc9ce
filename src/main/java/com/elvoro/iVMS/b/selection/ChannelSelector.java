/*
 * Prunes the cached list of remembered channels down to those that can still be played, judging
 * each entry by its index against the current device lists, then passes the kept entries back to
 * the cache. Index 0 entries must match a repository device that offers the remembered stream.
 * Index 1 entries need the logged-in state and a platform device with that name and stream.
 * Entries with any other index are dropped.
 */
package com.elvoro.iVMS.b.selection;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.ArrayList;

public final class ChannelSelector {
	private static ChannelSelector instance = null;

	/**
	 * Lazily created under the class lock.
	 */
	public static ChannelSelector getInstance() {
		synchronized (ChannelSelector.class) {
			if (instance == null) {
				instance = new ChannelSelector();
			}
			return instance;
		}

	}

	/**
	 * 只保留仍然可以播放的记忆通道
	 */
	public static void filterPlayable() {
		ArrayList<MemoryChannel> cachedMemories = MemoryChannelCache
				.getInstance().getChannels();

		ArrayList<Camera2> localDevices = DeviceRepositoryImpl.getInstance()
				.getDevices();
		ArrayList<Device> platformDevices = DeviceManager.getInstance()
				.getChannels();
		// A null cache list ends the call before addChannels runs; an empty one still passes an
		// empty list to addChannels.
		if (cachedMemories == null)
			return;

		ArrayList<MemoryChannel> availability = new ArrayList<>();
		for (MemoryChannel channel : cachedMemories) {
			boolean result;
			switch (channel.getIndex()) {
			// 本地设备通道
			case 0:
				result = matchesDeviceStream(channel, localDevices);
				break;
			// 萤石设备通道，仅在已登录时有效
			case 1:
				// Without the logged-in state, the entry is dropped whatever devices exist.
				if (EzvizAccountManager.getInstance().getState() != LoginState.EZVIZ_LOGIN) {
					result = false;
					break;
				}
				result = matchesLoginCamera(channel, platformDevices);
				break;
			default:
				result = false;
				break;
			}
			if (result) {
				availability.add(channel);
			}
		}

		MemoryChannelCache.getInstance().addChannels(availability);
	}

	/**
	 * 监测设备通道存活有效性，若存在该通道且该通道能够提供指定码流，则存活
	 * 
	 * @param chan
	 * @param localDevices
	 * @return
	 */
	private static boolean matchesDeviceStream(MemoryChannel chan,
			ArrayList<Camera2> localDevices) {
		// A null or empty device list rejects the entry.
		if (localDevices == null || localDevices.isEmpty())
			return false;

		boolean result = false;

		for (Camera2 dev : localDevices) {
			// Only the first device whose record id equals the channel's end time is examined; if
			// that device lacks the stream, the result is false even when a later device would
			// match.
			if (dev.getRecordId() == chan.getEndTime()) {
				for (Object entry : dev.getAlarmEntries()) {
					ChannelStream stream = (ChannelStream) entry;
					// A stream matches only when its type equals the channel's kind and its index
					// equals the channel's stream type.
					if (stream.type == chan.getKind()
							&& stream.index == chan.getStreamType()) {
						result = true;
						break;
					}
				}
				break;
			}
		}
		return result;
	}

	private static boolean matchesLoginCamera(MemoryChannel chan,
			ArrayList<Device> platformDevices) {
		boolean result = false;
		if (platformDevices == null || platformDevices.isEmpty())
			return false;
		for (Device dev : platformDevices) {
			// Only the first device whose title equals the channel name is checked; a device with
			// no entries gives false, and so does a device whose entries have no index equal to
			// the channel's stream type.
			if (dev.getTitle().equals(chan.getName())) {
				if (dev.getEntryCount() > 0) {
					for (Object entry : dev.getEntries()) {
						ChannelInfo channel = (ChannelInfo) entry;
						if (channel.index == chan.getStreamType()) {
							result = true;
							break;
						}
					}
				}
				break;
			}
		}
		return result;
	}

}
