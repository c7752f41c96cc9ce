/*
 * Bridges the stream config library to the device SDK for local device channels.
 * requestStreamConfig must run first. It creates each channel's StreamConfig once, backed by a
 * DeviceCompression that reads and writes through the SDK on the device's sdkPort, and it fills
 * the channel's ResolutionList. loadCompressionConfig then copies the current parameters into the
 * stream settings, and isSupported writes them back. switchStreamLevel changes the level that is
 * played. Failures go to ErrorReporter, either as the SDK's last error or as 5606.
 */
package com.elvoro.iVMS.business.stream.config;

import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.entity.stream.ResolutionList;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_ABILITY;
import com.mobile.streamconfig.IGetCompressInfo;
import com.mobile.streamconfig.IGetVideoAbility;
import com.mobile.streamconfig.ISetCompressInfo;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;

/**
 * The stream quality of local devices' channels. A channel's stream config (of the stream config
 * library) reads the channel's ability and compression from the device and writes the compression
 * back, through the device SDK on the device's login.
 */
public final class StreamConfigManager {
	/**
	 * Command numbers passed to the SDK config calls. The read and write of the compression use
	 * different commands, and the ability read uses a third.
	 */
	private static final int GET_COMPRESSION = 1040;
	private static final int SET_COMPRESSION = 1041;
	private static final int GET_ABILITY = 1042;
	private static StreamConfigManager instance;

	/**
	 * Synchronized lazy creation, so concurrent first calls all get one instance.
	 */
	public static synchronized StreamConfigManager getInstance() {
		if (instance == null) {
			instance = new StreamConfigManager();
		}
		return instance;
	}

	/**
	 * The device side of one device's stream configs; the library passes the channel number.
	 */
	private static final class DeviceCompression implements IGetVideoAbility, IGetCompressInfo, ISetCompressInfo {
		/**
		 * All three callbacks use this device's sdkPort, so the device must stay logged in while
		 * the library calls them.
		 */
		private final Camera2 camera;

		DeviceCompression(Camera2 camera) {
			this.camera = camera;
		}

		@Override
		public int[] getVideoAbility(int channel, int streamType) {
			NET_DVR_COMPRESSION_ABILITY ability = new NET_DVR_COMPRESSION_ABILITY();
			if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(camera.sdkPort, GET_ABILITY, channel, ability)) {
				return null;
			}
			// One SDK read fills both lists. streamType picks the main list for MAIN_STREAM and
			// the sub list for any other value. A failed read gives null.
			return streamType == StreamConfig.MAIN_STREAM ? ability.mainResolutions : ability.subResolutions;
		}

		@Override
		public StreamPara getCompressInfo(int channel) {
			NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
			if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(camera.sdkPort, GET_COMPRESSION, channel, cfg)) {
				return null;
			}
			// The record parameters map to the main stream and the net parameters to the sub
			// stream, each given as resolution, frame rate and bitrate.
			return new StreamPara(cfg.struNormHighRecordPara.byResolution, cfg.struNormHighRecordPara.dwVideoFrameRate,
					cfg.struNormHighRecordPara.dwVideoBitrate, cfg.struNetPara.byResolution,
					cfg.struNetPara.dwVideoFrameRate, cfg.struNetPara.dwVideoBitrate);
		}

		@Override
		public boolean setCompressInfo(int channel, StreamPara para) {
			NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
			// The current config is read first, so fields other than the six set below keep the
			// device's values when the structure is written back. A failed read returns false
			// without writing.
			if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(camera.sdkPort, GET_COMPRESSION, channel, cfg)) {
				return false;
			}
			cfg.struNormHighRecordPara.byResolution = para.GetResolution(StreamConfig.MAIN_STREAM);
			cfg.struNormHighRecordPara.dwVideoFrameRate = para.GetFrameRate(StreamConfig.MAIN_STREAM);
			cfg.struNormHighRecordPara.dwVideoBitrate = para.GetBitrate(StreamConfig.MAIN_STREAM);
			cfg.struNetPara.byResolution = para.GetResolution(StreamConfig.SUB_STREAM);
			cfg.struNetPara.dwVideoFrameRate = para.GetFrameRate(StreamConfig.SUB_STREAM);
			cfg.struNetPara.dwVideoBitrate = para.GetBitrate(StreamConfig.SUB_STREAM);
			return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(camera.sdkPort, SET_COMPRESSION, channel, cfg);
		}
	}

	/**
	 * Makes the channel's stream config once and reads the resolutions, frame rates and bitrates
	 * its main and sub streams offer.
	 */
	public void requestStreamConfig(Camera2 camera, ChannelStream stream) {
		// The config is made once per channel and then reused, so a later call with a different
		// camera still uses the first camera's callbacks.
		if (stream.streamConfig == null) {
			DeviceCompression device = new DeviceCompression(camera);
			// One DeviceCompression instance serves as the ability, read and write callback.
			stream.streamConfig = StreamConfig.createStreamConfigInstance(stream.index, device, device, device);
		}
		ResolutionList list = stream.resolutionList;
		// Each list is assigned under its own lock, so code reading under the same lock sees a
		// whole list.
		synchronized (list.resolutionLock) {
			list.resolutions = stream.streamConfig.getSupportedResolutions(StreamConfig.MAIN_STREAM);
		}
		synchronized (list.secondaryLock) {
			list.secondaryResolutions = stream.streamConfig.getSupportedResolutions(StreamConfig.SUB_STREAM);
		}
		list.dualStream = stream.streamConfig.isSupportSubStream();
		// loaded depends on the main list only, so a channel with no main resolutions is not
		// loaded even if it has sub resolutions.
		list.loaded = list.resolutions != null;
	}

	/**
	 * Reads the channel's current resolution, frame rate and bitrate into its stream settings.
	 */
	public boolean loadCompressionConfig(ChannelStream stream) {
		// A missing config and loaded false both lead to the null path. requestStreamConfig must
		// therefore have found main resolutions before this runs.
		StreamPara para = stream.streamConfig == null || !stream.resolutionList.loaded ? null
				: stream.streamConfig.getStreamParameter();
		if (para == null) {
			ErrorReporter.getInstance().report(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return false;
		}
		// configured is set only after load returns, so it marks settings that hold the device's
		// values.
		stream.streamSettings.load(para, stream.resolutionList);
		stream.streamSettings.configured = true;
		return true;
	}

	/**
	 * Writes the channel's stream settings to the device, if the channel offers them; else reports
	 * 5606.
	 */
	public boolean isSupported(ChannelStream stream) {
		if (stream.streamConfig == null || !stream.streamConfig.setStreamParameter(stream.streamSettings.streamPara)) {
			// Library error 2 reports the SDK's last error. Any other failure, or no config at
			// all, reports 5606.
			ErrorReporter.getInstance().report(stream.streamConfig != null && stream.streamConfig.getLastError() == 2
					? HCNetSDK.getInstance().NET_DVR_GetLastError() : 5606);
			return false;
		}
		return true;
	}

	/**
	 * Plays the channel's main (0) or sub (1) stream from now on, if the channel has it.
	 */
	public boolean switchStreamLevel(ChannelStream stream, int level) {
		// Only the sub stream needs the dual-stream flag. For example, level 1 with dualStream
		// false reports 5606, while level 0 or any other value goes straight to setStreamIndex.
		if (level == StreamConfig.SUB_STREAM && !stream.resolutionList.dualStream) {
			ErrorReporter.getInstance().report(5606);
			return false;
		}
		setStreamIndex(stream, level);
		return true;
	}

	/**
	 * Sets the level with no dual-stream check.
	 */
	public void setStreamIndex(ChannelStream stream, int level) {
		stream.setLevel(level);
	}
}
