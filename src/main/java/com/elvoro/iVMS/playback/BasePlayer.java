/*
 * Wraps one port of the PlayM4 player library for a play window. openStream2 takes a port, applies
 * the window's decryption key and stream mode, opens the stream with the header, installs the
 * display callback and plays onto the window's SurfaceHolder, undoing earlier steps if a later one
 * fails. Most controls first check that a port is held and that the state is neither STOP nor
 * START, and otherwise store 5607 in errorCode, the shared last-error slot read through
 * getWindowState. The saved header feeds setStreamKeys, which starts recording through
 * StreamConvert and StreamSaver, while DisplayCallback and PlayEndCallback report frames and
 * stream end back into this object.
 */
package com.elvoro.iVMS.playback;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.hik.streamconvert.StreamConvert;

import java.io.File;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import com.elvoro.iVMS.business.media.play.window.CasPlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.business.media.play.window.RtspPlayWindow;
import com.elvoro.iVMS.business.component.player.window.model.EncryptionInfo;
import com.elvoro.iVMS.core.video.player.data.RecordCallback;
import com.elvoro.iVMS.business.component.player.record.RecordManager;
import com.elvoro.iVMS.business.component.player.record.StreamConvertState;
import com.elvoro.iVMS.business.component.player.record.StreamSaver;
import com.elvoro.iVMS.business.component.player.util.ErrorLogger;
import com.elvoro.iVMS.business.component.player.util.StorageUtil;

public abstract class BasePlayer implements SurfaceHolder.Callback, PlayerControl {

	/**
	 * start2 sets START; the port checks treat only states other than STOP and START as playing.
	 */
	protected PlayState state = PlayState.STOP;
	protected StreamType streamType = StreamType.CAS;

	protected final Object startLock = new Object();
	/**
	 * -1 means no handle; start2 refuses to start unless it is still -1.
	 */
	protected int handle;
	private PlayWindow playWindow = null;
	/**
	 * Player library port, -1 when none is held; openStream2 sets it, and releasePlayer and every
	 * failure path of openStream2 put it back to -1.
	 */
	protected int playPort;
	/**
	 * Serialises openStream2 and releasePlayer so a port is not taken twice or freed while it is
	 * being opened.
	 */
	private Object playLock;

	protected int headerLength; // for stream saver
	/**
	 * Copy of the stream header made by openStream2 on success; setStreamKeys hands it to
	 * StreamConvert.
	 */
	protected byte[] header; // for stream saver
	protected PlayerCallBack.PlayerDisplayCB displayCallback;
	protected final StreamSaver streamSaver; // for stream saver
	/**
	 * Set through onFrameDisplayed by DisplayCallback and polled by waitForFirstFrame.
	 */
	protected boolean frameDisplayed;

	// data statics
	private long receivedBytes;
	/**
	 * Guards receivedBytes between onStreamData, which adds to it, and getFileLength, which drains
	 * it.
	 */
	private final Object byteCountLock;

	// listener
	protected StateListener playEndListener;
	/**
	 * Stored by setFileEndListener; playEndListener, not this one, is what PlayEndCallback
	 * notifies.
	 */
	protected FileEndListener statusListener;

	protected PlayerCallBack.PlayerPlayEndCB playEndCallback;

	// error code
	int errorCode;

	// sound status
	private boolean soundOn;

	public BasePlayer(PlayWindow window) {

		playPort = -1;
		handle = -1;

		playLock = new Object();

		header = null;
		headerLength = -1;

		displayCallback = null;

		streamSaver = new StreamSaver();
		frameDisplayed = false;

		receivedBytes = 0;
		byteCountLock = new Object();

		playEndListener = null;
		playEndCallback = null;

		// Stays -1 until an operation records a failure; successful calls never reset it, so
		// getWindowState reports the most recent failure.
		errorCode = -1;

		soundOn = false;

		playWindow = window;
		// Both callbacks keep a reference to this player and are handed to the library in
		// openStream2.
		playEndCallback = new PlayEndCallback(this);
		displayCallback = new DisplayCallback(this);
	}

	private boolean needsStreamMode() {
		// CAS and RTSP windows get stream open mode 1 and a file-end callback in openStream2;
		// other windows skip both.
		return (playWindow instanceof CasPlayWindow) || (playWindow instanceof RtspPlayWindow);
	}

	protected final void setStreamErrorCode(int code) {
		// Stream errors are offset into their own range, e.g. code 12 is stored as 380012.
		errorCode = 380000 + code;
	}

	protected void onStreamData(int type, byte[] data, int length) {
		synchronized (byteCountLock) {
			receivedBytes += length;
		}
	}

	@Override
	public void setStateListener(StateListener listener) {
		playEndListener = listener;
	}

	@Override
	public void setFileEndListener(FileEndListener listener) {
		statusListener = listener;
	}

	@Override
	public void setDataListener(RecordCallback recordCallback) {
		// The saver reports recorded data through this callback.
		streamSaver.recordCallback = recordCallback;
	}

	@Override
	public boolean setStreamKeys(String file, String key) {
		boolean flag = false;

		// Recording needs an open port in a playing state, since the header it saves comes from
		// openStream2.
		if ((-1 == playPort) || PlayState.STOP == state
				|| PlayState.START == state) {
			errorCode = 5607;
		} else {
			StreamSaver saver = streamSaver;
			byte[] streamHeader = header;
			int streamHeaderLength = headerLength;
			boolean started;

			// Checks run in order: already recording, storage unavailable, then free space; the
			// first that fails sets the saver's error code, which is copied to errorCode at the
			// end.
			if (saver.recording) {
				saver.errorCode = 5607;
				started = false;
			} else if (!StorageUtil.isAvailable()) {
				saver.errorCode = 5503;
				started = false;
			} else if (StorageUtil.getAvailableSize() <= 134217728L) {
				// require more than 128 MB of free storage
				saver.errorCode = 5501;
				started = false;
			} else {
				saver.finished = false;
				saver.file = new File(file);
				StreamConvertState convert = saver.convertState;
				// Copies as many header bytes as convert.header holds, so the saved header must be
				// at least that long.
				System.arraycopy(streamHeader, 0, convert.header, 0,
						convert.header.length);
				Log.i("StreamSaver", "StreamSaver rtp: " + (streamHeader[8] == 4));
				// Creates a converter from the stream header; a handle of -1 means creation failed
				// and recording does not start.
				convert.handle = StreamConvert.getInstance().Create(streamHeader,
						streamHeaderLength, 2);

				boolean converterStarted;
				if (-1 == convert.handle) {
					ErrorLogger.log(new Throwable("StreamConvert create() fail"));
					convert.errorCode = 5502;
					converterStarted = false;
				} else {
					if (!TextUtils.isEmpty(key)) {
						// The key length is passed in bits, e.g. a 6-byte key gives 48; a failed
						// SetSecretKey is only logged and recording still goes on.
						byte[] keyBytes = key.getBytes();
						if (!StreamConvert.getInstance().SetSecretKey(convert.handle,
								1, keyBytes, 8 * keyBytes.length)) {
							ErrorLogger.log(new Throwable(
									"StreamConvert SetSecretKey() fail"));
						}
					}
					// If the converter cannot start writing the file, its handle is released and
					// reset to -1 before the failure is reported.
					if (!StreamConvert.getInstance().Start(convert.handle, null, file)) {
						StreamConvert.getInstance().Release(convert.handle);
						convert.handle = -1;
						ErrorLogger.log(new Throwable("StreamConvert Start() fail"));
						convert.errorCode = 5502;
						converterStarted = false;
					} else {
						Log.i("StreamSaver", "StreamSaverStreamConvert start() succ");
						converterStarted = true;
					}
				}

				if (!converterStarted) {
					saver.errorCode = saver.convertState.errorCode;
					started = false;
				} else {
					// The save task is queued and recording marked active only after the converter
					// has started.
					RecordManager.getInstance().addTask(saver.saveTask);
					saver.recording = true;
					started = true;
				}
			}

			if (!started) {
				errorCode = streamSaver.errorCode;
			} else {
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public final boolean setDisplayRegion2(boolean full, RectF actRegion,
			RectF vRegion) {
		boolean flag = false;
		float scale = 0.0F;
		float scaleX = 0.0F;
		float scaleY = 0.0F;
		float leftCompensation = 0.0F;
		float topCompensation = 0.0F;
		float rightCompensation = 0.0F;
		float bottomCompensation = 0.0F;

		// When full is false a null region is passed to the library; otherwise the region is
		// computed from actRegion against vRegion, and both must be non-null.
		if ((-1 == playPort) || (PlayState.STOP == state)
				|| (PlayState.START == state)) {
			errorCode = 5607;
		} else {
			// full screen display
			if (!full) {
				// use surface
				if (!Player.getInstance().setDisplayRegion(playPort, 0, null,
						playWindow.surfaceHolder, 1)) {
					flag = false;
				} else {
					flag = true;
				}

			} else if ((actRegion == null) || vRegion == null) {
				errorCode = 5606;
			} else {
				// access picture size
				Player.MPInteger iWidth = new Player.MPInteger();
				Player.MPInteger iHeight = new Player.MPInteger();

				if (!Player.getInstance().getPictureSize(playPort, iWidth,
						iHeight)) {
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
				} else {
					// scale
					scale = (float) (1.0 * actRegion.width() / vRegion.width());

					// scaled picture size
					scaleX = scale * iWidth.value;
					scaleY = scale * iHeight.value;

					// offset of the visible region inside the picture
					leftCompensation = (float) (1.0 * (iWidth.value * Math
							.abs(actRegion.left - vRegion.left)) / vRegion.width());
					// Offsets use the absolute distance between edges, so actRegion lying on
					// either side of vRegion gives the same offset.
					topCompensation = (float) (1.0 * (iHeight.value * Math
							.abs(actRegion.top - vRegion.top)) / (vRegion.bottom - vRegion.top));

					// Example: actRegion 500 wide and vRegion 1000 wide give scale 0.5; on a
					// 704x576 picture, offsets of 250 across and 200 down in an 800-high vRegion
					// give left 176, top 144, right 176+352 = 528 and bottom 144+288 = 432.
					rightCompensation = scaleX + leftCompensation;
					bottomCompensation = scaleY + topCompensation;

					// whole picture
					Player.MPRect srcRect = new Player.MPRect();
					srcRect.left = 0;
					srcRect.top = 0;
					srcRect.right = iWidth.value;
					srcRect.bottom = iHeight.value;

					// region to display
					Player.MPRect dstRect = new Player.MPRect();
					dstRect.left = (int) leftCompensation;
					dstRect.top = (int) topCompensation;
					dstRect.right = (int) rightCompensation;
					dstRect.bottom = (int) bottomCompensation;

					// keep the target region inside the picture
					int srcWidth = srcRect.right - srcRect.left;
					int srcHeight = srcRect.bottom - srcRect.top;
					int dstWidth = dstRect.right - dstRect.left;
					int dstHeight = dstRect.bottom - dstRect.top;

					// If the target is wider or taller than the picture, the whole picture is
					// shown; e.g. a scale of 2 on a 704-wide picture gives 1408 > 704.
					if ((dstWidth > srcWidth) || (dstHeight > srcHeight)) {
						// target larger than the picture, show the whole picture
						dstRect.left = srcRect.left;
						dstRect.right = srcRect.right;
						dstRect.top = srcRect.top;
						dstRect.bottom = srcRect.bottom;
					} else {
						// move the target region back inside the picture
						if (dstRect.left < srcRect.left) {
							dstRect.left = srcRect.left;
						}
						dstRect.right = dstRect.left + dstWidth;

						if (dstRect.top < srcRect.top) {
							dstRect.top = srcRect.top;
						}
						dstRect.bottom = dstRect.top + dstHeight;

						// Clamping keeps width and height and shifts the rectangle, e.g. left 500
						// with width 352 gives right 852, which becomes right 704 and left 352.
						if (dstRect.right > srcRect.right) {
							dstRect.right = srcRect.right;
							dstRect.left = dstRect.right - dstWidth;
						}

						if (dstRect.bottom > srcRect.bottom) {
							dstRect.bottom = srcRect.bottom;
							dstRect.top = dstRect.bottom - dstHeight;
						}
					}

					// use surface
					if (!Player.getInstance().setDisplayRegion(playPort,
							0, dstRect, playWindow.surfaceHolder, 1)) {
						setSdkErrorCode(Player.getInstance().getLastError(
								playPort));
					} else {
						flag = true;
					}
				}
			}
		}

		return flag;
	}

	/**
	 * open stream
	 * 
	 * @param header
	 *            stream header
	 * @param headerLength
	 *            stream header length
	 * @return true on success, or false;
	 */
	protected final boolean openStream2(byte[] header, int headerLength) {

		boolean flag = false;

		synchronized (playLock) {
			// A port already held rejects a second open; releasePlayer must free it first.
			if (playPort != -1) {
				errorCode = 5607;
			} else {
				// request
				playPort = Player.getInstance().getPort();
				if (-1 == playPort) {
					// getPort failed, so library error 0 is recorded, stored as 8000.
					setSdkErrorCode(0);
				} else {
					EncryptionInfo info = playWindow
							.getEncryptionInfo();
					Log.i("BasePC", "BasePC open: " + info.encrypted
							+ " PWD: " + (info.password != null ? "******" : "null"));
					// The decryption key is set only when the window reports encryption and a
					// password; its length is given in bits.
					if (info.encrypted && info.password != null) {
						byte[] passwords = info.password.getBytes();
						int encryptFlag = info.encrypted ? 1 : 0;

						int keyLen = passwords.length * 8;

						if (!Player.getInstance().setSecretKey(playPort,
								encryptFlag, passwords, keyLen)) {
							setSdkErrorCode(Player.getInstance().getLastError(
									playPort));
							// Each failure frees the port and resets playPort to -1, so a later
							// call can start over.
							Player.getInstance().freePort(playPort);
							playPort = -1;
							return flag;
						}
					}

					// stream mode for cas and rtsp windows
					if (needsStreamMode()) {
						if (!Player.getInstance().setStreamOpenMode(playPort,
								1)) {
							setSdkErrorCode(Player.getInstance().getLastError(
									playPort));
							Player.getInstance().freePort(playPort);
							playPort = -1;
							return flag;
						}
					}

					if (!Player.getInstance().openStream(playPort, header,
							headerLength, 2097152)) {
						setSdkErrorCode(Player.getInstance().getLastError(
								playPort));
						Player.getInstance().freePort(playPort);
						playPort = -1;
					} else if (!Player.getInstance().setDisplayCB(playPort,
							displayCallback)) {
						setSdkErrorCode(Player.getInstance().getLastError(
								playPort));
						// Failures after openStream also close the stream, and after play also
						// stop it, undoing the steps in reverse order.
						Player.getInstance().closeStream(playPort);
						Player.getInstance().freePort(playPort);
						playPort = -1;
					}
					// use surface view
					else if (!Player.getInstance().play(playPort,
							getPlayWindow().surfaceHolder)) {
						setSdkErrorCode(Player.getInstance().getLastError(
								playPort));
						Player.getInstance().closeStream(playPort);
						Player.getInstance().freePort(playPort);
						playPort = -1;
					}
					// file end callback
					else if (needsStreamMode()
							&& !Player.getInstance().setFileEndCB(playPort,
									playEndCallback)) {
						setSdkErrorCode(Player.getInstance().getLastError(
								playPort));
						Player.getInstance().stop(playPort);
						Player.getInstance().closeStream(playPort);
						Player.getInstance().freePort(playPort);
						playPort = -1;
					} else {
						// Keeps its own copy of the header, which setStreamKeys later needs to
						// create the converter.
						this.header = new byte[headerLength];
						System.arraycopy(header, 0, this.header, 0,
								headerLength);
						this.headerLength = headerLength;
						// successful
						Log.i("BasePC", "BasePC 播放库开启成功" + "播放成功");

						// restore sound if it was on
						if (soundOn) {
							// isMuted turns library sound on for the new port, restoring sound
							// left on before the reopen.
							isMuted();
						}

						flag = true;
					}
				}
			}
		}

		return flag;
	}

	protected final void setPlaybackErrorCode(int value) {
		// e.g. value 7 is stored as 340007.
		errorCode = 340000 + value;
	}

	/**
	 * set error code
	 * 
	 * @param value
	 *            player library error code
	 */
	protected final void setSdkErrorCode(int value) {
		// Library errors are offset by 8000, e.g. 12 is stored as 8012.
		errorCode = value + 8000;
	}

	@Override
	public boolean isReady() {
		boolean flag = false;

		if ((-1 != playPort) && (PlayState.STOP != state)
				&& (PlayState.START != state)) {
			// Asks the library for fast playback on the port; on failure the library's last error
			// is stored.
			if (!Player.getInstance().fast(playPort)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				flag = false;
			} else {
				flag = true;
			}
		} else {
			errorCode = 5607;
		}

		return flag;
	}

	@Override
	public boolean isSeekable() {
		boolean flag = false;

		if ((-1 != playPort) && (PlayState.STOP != state)
				&& (PlayState.START != state)) {
			// Asks the library for slow playback on the port; on failure the library's last error
			// is stored.
			if (!Player.getInstance().slow(playPort)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				flag = false;
			} else {
				flag = true;
			}
		} else {
			errorCode = 5607;
		}

		return flag;
	}

	@Override
	public boolean start2() {
		boolean start = false;

		synchronized (startLock) {
			// Registers for surface callbacks even when the start is then rejected, so
			// surfaceCreated and surfaceDestroyed rebind the port's video window from here on.
			playWindow.surfaceHolder.addCallback(this);
			if (handle != -1) {
				errorCode = 5607;
			} else {
				state = PlayState.START;
				// Waits up to 20 x 100 ms = 2 s for a valid surface; if none appears the state
				// goes back to STOP.
				if (!waitForSurface()) {
					// failure
					state = PlayState.STOP;
					errorCode = 5606;
				} else {
					start = true;
				}
			}
		}

		return start;
	}

	@Override
	public void stop2() {
		// Only unregisters the surface callbacks; the port itself is freed by releasePlayer.
		playWindow.surfaceHolder.removeCallback(this);
	}

	@Override
	public final boolean isMuted() {
		boolean flag = false;

		if ((-1 != playPort) && (PlayState.STOP != state)
				&& (PlayState.START != state)) {
			// Turns library sound on for the port and records soundOn so openStream2 can restore
			// it on a new port.
			if (!Player.getInstance().playSound(playPort)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
			} else {
				soundOn = true;
				flag = true;
			}
		} else {
			errorCode = 5607;
		}

		return flag;
	}

	@Override
	public final boolean isClosed() {
		boolean flag = false;

		if ((-1 != playPort) && (PlayState.STOP != state)
				&& (PlayState.START != state)) {
			// stopSound takes no port; on success soundOn is cleared so a reopen leaves sound off.
			if (!Player.getInstance().stopSound()) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
			} else {
				soundOn = false;
				flag = true;
			}
		} else {
			errorCode = 5607;
		}

		return flag;
	}

	@Override
	public final FrameBuffer getFrameBuffer() {
		FrameBuffer fb = null;

		if ((-1 == playPort) || (PlayState.STOP == state)
				|| (PlayState.START == state)) {
			errorCode = 5607;
		} else {
			int port = playPort;

			Player.MPInteger actWidth = new Player.MPInteger();
			Player.MPInteger actHeight = new Player.MPInteger();

			// update
			Player.getInstance().getPictureSize(port, actWidth, actHeight);
			// 704x288 and 704x240 pictures get their height doubled to 576 and 480 before the
			// buffer is sized.
			if ((704 == actWidth.value) && (288 == actHeight.value)) {
				actHeight.value = 576;
			} else if ((704 == actWidth.value) && (240 == actHeight.value)) {
				actHeight.value = 480;
			}

			// The buffer holds 1.5 bytes per pixel, e.g. 704x576 gives 608256 bytes. getJPEG fills
			// at most this much, and fb.offset records how much it wrote.
			byte[] imageData = new byte[3 * actWidth.value * actHeight.value / 2];
			Player.MPInteger dataLength = new Player.MPInteger();

			if (!Player.getInstance().getJPEG(port, imageData,
					imageData.length, dataLength)) {
				setSdkErrorCode(Player.getInstance().getLastError(port));
			} else {
				fb = new FrameBuffer();
				fb.data = imageData;
				fb.offset = dataLength.value;
				// The returned buffer carries the picture width in length and the height in
				// frameType.
				fb.length = actWidth.value;
				fb.frameType = actHeight.value;
			}
		}

		return fb;
	}

	@Override
	public final long getFileLength() {
		long fo = 0;

		synchronized (byteCountLock) {
			// Returns bytes received since the previous call and resets the count, e.g. two
			// 1000-byte packets give 2000, and an immediate second call gives 0.
			fo = receivedBytes;
			receivedBytes = 0;
		}

		return fo;
	}

	@Override
	public boolean isLiveStream() {
		boolean flag = false;

		// Only STOP is rejected here; the call stops the stream saver and copies its error code on
		// failure.
		if ((-1 == playPort) || (PlayState.STOP == state)) {
			errorCode = 5607;
		} else if (!streamSaver.stop()) {
			errorCode = streamSaver.errorCode;
		} else {
			flag = true;
		}

		return flag;
	}

	@Override
	public final int getWindowState() {
		// Returns the last recorded error code, -1 if nothing has failed yet.
		return errorCode;
	}

	protected final void releasePlayer() {
		synchronized (playLock) {
			// Stops, closes and frees the port in reverse order of openStream2; does nothing when
			// no port is held.
			if (playPort != -1) {
				Player.getInstance().stop(playPort);
				Player.getInstance().closeStream(playPort);
				Player.getInstance().freePort(playPort);
				playPort = -1;
			}
		}
	}

	protected PlayWindow getPlayWindow() {
		return playWindow;
	}

	protected final boolean waitForSurface() {
		boolean available = false;
		// Polls up to 20 times at 100 ms, about 2 s; an interrupt is only printed and polling
		// continues.
		for (int i = 0; i < 20; ++i) {
			if (!playWindow.surfaceHolder.getSurface().isValid()) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			} else {
				available = true;
				break;
			}
		}
		return available;
	}

	protected final boolean waitForFirstFrame() {
		boolean displayed_flag = false;
		// Sleeps before each check, up to 150 x 200 ms = 30 s, and returns as soon as
		// DisplayCallback has reported a frame.
		for (int i = 0; i < 150; ++i) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			if (frameDisplayed) {
				displayed_flag = true;
				break;
			}
		}
		return displayed_flag;
	}

	protected final void onFrameDisplayed() {
		frameDisplayed = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Rebinds the port to the newly created surface; a failure is only logged.
		if (-1 != playPort && holder.getSurface().isValid()) {
			if (!Player.getInstance().setVideoWindow(playPort, 0, holder)) {
				Log.w("BasePC", "BasePC",
						new Throwable("player set video window failed!"));
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (-1 != playPort && holder.getSurface().isValid()) {
			// Detaches the port from the surface being destroyed; a failure is only logged.
			if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
				Log.w("BasePC", "BasePC",
						new Throwable("player release video window failed!"));
			}
		}
	}

}
