/*
 * Drives the live-view grid. The constructor builds one PlayItem per child of the host's window
 * group and wires the page, long-click, play and record callbacks. Memory channels from
 * MemoryChannelCache are mapped onto windows through their order value. refreshWindows works out
 * how many pages the cached channels fill and assigns window serials; showPage starts the channels
 * on the visible page and stops the rest. startPlay and stopWindow move a window into
 * REQUEST_PLAYING or REQUEST_STOPING and update its progress bar, icons and info text, and
 * PlayCallback later sets the final PLAYING, PLAY_FAIL or IDLE state.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.component.PlayItemContainer;
import com.elvoro.iVMS.ui.control.capture.WindowLayoutManager;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Controls the live-view windows: one PlayItem per child of the window group, stored in windows in
 * child order. Memory channels are mapped to windows by window index, and one page holds
 * gridSize * gridSize windows.
 */
public final class LiveViewControl extends WindowLayoutManager {
	/**
	 * Panel that supplies the handler, window group, toolbars, fullscreen state and page count,
	 * and receives the results of layout and playback.
	 */
	LiveViewPanel host;
	// 当前是否存在下一页
	boolean hasNextPage = true;
	/**
	 * 播放回调
	 */
	private PlayerEventListener playCallback;
	/**
	 * Installed on PlayManager as its stop listener at the end of the constructor.
	 */
	private PlayerStopListener recordStateListener;

	/**
	 * Called unconditionally by stopWindow and pauseAll, so it must be set before either runs.
	 */
	WindowCallback windowCallback; // 播放窗口操作监听器
	private Handler handler;

	/**
	 * Order matters: windows must be filled before refreshWindows reads them and before the action
	 * listeners are attached in the loop below.
	 */
	public LiveViewControl(LiveViewPanel panel) {
		super(true);
		host = panel;
		handler = host.getHandler();
		windowGroup = host.getWindowGroup();
		dropHighlight = host.getTitleIconRight();

		// Clearing first keeps windows in exact child order, so window index i always refers to
		// child i of the group.
		windows.clear();

		// 初始化播放窗口
		for (int i = 0; i < windowGroup.getChildCount(); i++) {
			// Assumes every child of the window group is a PlayItemContainer; any other child type
			// throws ClassCastException.
			PlayItemContainer container = (PlayItemContainer) windowGroup
					.getChildAt(i);
			container.initViews();
			PlayItem window = new PlayItem(container);
			window.container.setVisibility(View.VISIBLE);
			windows.add(window);
			// Only window 0 starts selected with serial 0. The others get -1 until refreshWindows
			// assigns serials by page.
			if (i == 0) {
				window.container.getWindowLayout().setViewSelected(true);
				window.container.setWindowSerial(0);
			} else {
				window.container.setWindowSerial(-1);
			}
			window.container.setHavePlayingChannel(false);
		}

		// The saved mode is also stored as the last mode, so the single-window toggle in
		// WindowEventListener has a mode to return to.
		windowGroup.setWindowMode(PreferenceStore.getInstance().getWindowMode());
		windowGroup.setLastWindowMode(PreferenceStore.getInstance().getWindowMode());
		host.setSelectedMode(PreferenceStore.getInstance().getWindowMode());
		// Passing the fullscreen flag means refreshWindows clears every cached memory channel when
		// the host starts in fullscreen.
		host.setPageCount(refreshWindows(host.isFullScreen()));

		windowGroup.setOnPageChangeListener(new PageChangeListener(this));

		windowGroup.setOnWindowLongClickListener(new WindowEventListener(this));
		playCallback = new PlayCallback(this);
		registerPlayCallback();
		// set op callback
		for (PlayItem window : windows) {
			window.setActionListener(new WindowActionListener(this));
		}
		recordStateListener = new RecordStateListener(this);
		PlayManager.getInstance().setStopListener(recordStateListener);
	}

	/**
	 * Returns the largest Integer in the list, e.g. [2, 5, 3] gives 5. The list must not be empty,
	 * because get(0) throws on an empty list; refreshWindows checks the size first.
	 */
	private static int maxWindowIndex(ArrayList list) {
		int index = (Integer) list.get(0);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			int i = (Integer) it.next();
			if (index < i)
				index = i;
		}
		return index;
	}

	/**
	 * With a memory channel, resolves it to a device and stream and stores both in the item, even
	 * when null. Index 0 is looked up by end time in DeviceRepositoryImpl, with the entry chosen
	 * by kind and stream type. Index 1 is looked up by name in DeviceManager, and only while EZVIZ
	 * login is active. With a null channel, the item's stored device and stream are replayed.
	 * Nothing starts unless both are found.
	 */
	public static void startPlay(PlayItem item, MemoryChannel channel,
			boolean isShowPlayInfo) {
		BaseRecord iDevice = null;
		BaseEntry stream = null;
		if (channel != null) {
			if (channel.getIndex() == 0) {
				iDevice = DeviceRepositoryImpl.getInstance().findDeviceById(channel.getEndTime());
				stream = iDevice == null ? null : ((Camera2) iDevice).findEntry(channel.getKind(),
						channel.getStreamType());
			} else if (LoginState.EZVIZ_LOGIN == EzvizAccountManager.getInstance().getState() && channel.getIndex() == 1) {
				iDevice = DeviceManager.getInstance().findChannelByName(channel.getName());
				stream = iDevice == null ? null : ((Device) iDevice).findEntry(channel.getStreamType());
			}
			// Storing even null results clears the window's previous binding, so a failed lookup
			// leaves the window with no channel to replay.
			item.channel = iDevice;
			item.stream = stream;
		} else {
			iDevice = item.channel;
			stream = item.stream;
		}

		// The state and UI change only after a successful lookup. A failed lookup leaves the
		// window's PlayState as it was.
		if (iDevice != null && stream != null) {
			// 记录状态
			item.setState(PlayState.REQUEST_PLAYING);
			PlayItemContainer container = item.container;
			// 开始动画
			container.getProgressBar().setVisibility(View.VISIBLE);
			container.getAddChannelImageView().setVisibility(View.GONE);
			container.getRefreshImageView().setVisibility(View.GONE);
			// 不显示静态的视频画面
			container.getSurfaceView().setVisibility(View.VISIBLE);
			container.getSurfaceView().getHolder()
					.setFormat(PixelFormat.TRANSPARENT);

			// The caller chooses either the full window info or a "requesting" message shown by
			// resource id. The second path also sets requestPlay on the stream.
			if (isShowPlayInfo) {
				WindowUtils.showWindowInfo(item);
			} else {
				// 动态显示“请求播放...”
				stream.requestPlay = true;
				WindowUtils.showInfoWithResId(item, iDevice.getTitle(),
						stream.title, 2131361870, false);
			}

			// The runtime type of the record selects the PlayManager overload, and the stream must
			// be the matching entry type. A record of neither type gets the UI changes but no
			// preview.
			if (iDevice instanceof Camera2) {
				PlayManager.getInstance().startPreview(
						item.container.getSurfaceView(),
						(Camera2) iDevice, (ChannelStream) stream);
			} else if (iDevice instanceof Device) {
				PlayManager.getInstance().startPreview(
						item.container.getSurfaceView(), (Device) iDevice,
						(ChannelInfo) stream);
			}

		}
	}

	/**
	 * Shows the record frame exactly when the stream's deleted flag is set. The item must hold a
	 * stream, or this throws NullPointerException.
	 */
	public static void updateRecordFrame(PlayItem item) {
		item.container.setRecordFrameVisible(item.stream.deleted);
	}

	/**
	 * Works in two passes and returns the first window index of the page. The first pass re-checks
	 * every non-idle window against the cached channel with the same order: it stops the window if
	 * no channel has that order, and restarts it if the channel now resolves to a different device
	 * or stream. The second pass starts each cached channel whose order falls on this page and
	 * stops the others. In fullscreen it returns 0 without touching any window.
	 */
	public final int showPage(int page) {
		int startIndex = 0;
		if (host.isFullScreen())
			return startIndex;

		// 此处计算对应页面所有的浮动窗口需要显示或者停止
		for (int index = 0; index < windows.size(); index++) {
			// 遍历所有的的窗口，如果不是空闲状态，检查其对应的播放
			if (windows.get(index).getState() != PlayState.IDLE) {
				MemoryChannel matchedChannel = null;
				MemoryChannel channel = null;
				for (Iterator it = MemoryChannelCache
						.getInstance().getChannels().iterator(); it
						.hasNext();) {
					channel = (MemoryChannel) it.next();
					// 通道处于当前索引窗口
					if (channel.getOrder() == index) {
						matchedChannel = channel;
						break;
					}
				}
				// 没有找到
				if (matchedChannel == null) {
					stopWindow(windows.get(index));
					continue;
				}
				// 获取待播放的通道和码流
				BaseRecord nowChannel = null;
				BaseEntry newStream = null;
				if (matchedChannel.getIndex() == 0) {
					nowChannel = DeviceRepositoryImpl.getInstance().findDeviceById(
							matchedChannel.getEndTime());
					newStream = nowChannel == null ? null : ((Camera2) nowChannel).findEntry(
							matchedChannel.getKind(),
							matchedChannel.getStreamType());
				} else if (LoginState.EZVIZ_LOGIN == EzvizAccountManager.getInstance().getState() && matchedChannel.getIndex() == 1) {
					nowChannel = DeviceManager.getInstance().findChannelByName(
							matchedChannel.getName());
					newStream = nowChannel == null ? null : ((Device) nowChannel).findEntry(
							matchedChannel.getStreamType());
				}

				// 获取当前播放的通道和码流
				BaseRecord preChannel = windows.get(index).channel;
				BaseEntry preStream = windows.get(index).stream;

				// 内存通道、码流错位，不播放
				if (newStream == null || nowChannel == null || preStream == null)
					continue;

				// Comparison is by reference, so a lookup that returns the same device and stream
				// objects causes no restart.
				if (newStream != preStream || nowChannel != preChannel) {
					// When the old stream has the deleted flag set, host.playChannel runs on the
					// window before it is restarted.
					if (preStream.deleted) {
						host.playChannel(windows.get(index));
					}
					startPlay(windows.get(index), matchedChannel, false);
				}
			}
		}

		// The page holds mode * mode windows. For example, mode 2 and page 1 give startIndex 4 and
		// endIndex 7.
		startIndex = page * windowGroup.getWindowMode() * windowGroup.getWindowMode();
		int endIndex = -1 + (page + 1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode());
		new StringBuilder(" page:").append(page).append(",startIndex:").append(startIndex).append(",endIndex:")
				.append(endIndex).toString();
		for (int i = 0; i < MemoryChannelCache.getInstance().getChannelCount(); i++) {
			MemoryChannel channel = (MemoryChannel) MemoryChannelCache.getInstance().getChannels().get(i);
			// Every cached channel's order must be below windows.size(), or get throws
			// IndexOutOfBoundsException.
			PlayItem item = windows.get(channel.getOrder());
			if (startIndex <= channel.getOrder() && channel.getOrder() <= endIndex) {
				// Windows already PLAYING or REQUEST_PLAYING are skipped, so calling showPage
				// again does not restart them.
				if (item.getState() != PlayState.PLAYING && item.getState() != PlayState.REQUEST_PLAYING) {
					new StringBuilder("LiveViewControl start windowIndex:").append(channel.getOrder()).toString();
					startPlay(item, channel, false);
				}
			} else if (item.getState() != PlayState.IDLE && item.getState() != PlayState.REQUEST_STOPING) {
				new StringBuilder("LiveViewControl stop windowIndex:").append(channel.getOrder()).toString();
				stopWindow(item);
			}
		}

		return startIndex;
	}

	/**
	 * When add is true, every cached memory channel is cleared first. usedWindowCount is the
	 * highest channel order plus one, and the page count rounds it up to whole pages. For example,
	 * grid 2 with orders {0, 5} gives 6 windows, and 6 / 4 rounds up to 2 pages. With no channels,
	 * usedWindowCount is 0 and one page is used.
	 */
	public final int refreshWindows(boolean add) {
		gridSize = windowGroup.getWindowMode();
		int previewPages = windowGroup.getScreenCount();
		ArrayList<MemoryChannel> channels = MemoryChannelCache.getInstance()
				.getChannels();
		// remove all
		if (add) {
			channels.clear();
		}

		ArrayList<Integer> windowIndexes = new ArrayList<Integer>();
		for (MemoryChannel channel : channels) {
			windowIndexes.add(channel.getOrder());
		}

		// 需要满多少屏
		int usePages = 0;
		int usedWindowCount = 0;
		if (windowIndexes.size() > 0) {
			usedWindowCount = 1 + maxWindowIndex(windowIndexes);
			if (usedWindowCount % (gridSize * gridSize) == 0) {
				usePages = usedWindowCount / (gridSize * gridSize);
			} else {
				usePages = usedWindowCount / (gridSize * gridSize) + 1;
			}
		} else {
			usePages = 1;
		}
		// hasNextPage is cleared only when the pages in use equal the group's screen count.
		if (usePages == previewPages) {
			hasNextPage = false;
		} else {
			hasNextPage = true;
		}

		// 根据应用屏幕数和当前选中的窗口索引来决定滚动到的位置
		if (getFocusedIndex() >= usedWindowCount && (usePages == 1 || usePages != previewPages)) {
			windowGroup.setCurrentPage(0);
			if (getFocusedIndex() >= gridSize * gridSize) {
				selectWindow(0);
			}
		} else {
			windowGroup.setCurrentPage(getFocusedIndex() / (gridSize * gridSize));
		}

		// 每页应用屏不同窗口显示事件
		for (int i = 0; i < windows.size(); i++) {
			PlayItem item = windows.get(i);
			// Windows inside the used pages get serial i and are flagged by whether a channel has
			// that order. Windows beyond them get serial -1, which WindowActionListener passes on
			// as the window index.
			if (i < usePages * (gridSize * gridSize)) {
				// 点播时可以显示通道
				if (windowIndexes.contains(i)) {
					item.container.setHavePlayingChannel(true);
					item.container.setWindowSerial(i);
				} else {
					item.container.setHavePlayingChannel(false);
					item.container.setWindowSerial(i);
				}
			} else {
				// 此处要求所有窗口都不显示通道
				item.container.setHavePlayingChannel(false);
				item.container.setWindowSerial(-1);
			}
		}
		// The value returned by layoutWindows is what callers pass to setPageCount.
		int currentPage = layoutWindows(windowGroup, windows);
		return currentPage;
	}

	/**
	 * The channel is resolved the same way as in startPlay but without the EZVIZ login check, and
	 * the lookup repeats for each window. If it doesn't resolve, every window is skipped and the
	 * cache is untouched. Each window scanned that isn't playing this exact device and stream
	 * calls removeChannel. The first window that is playing it is stopped and ends the scan.
	 */
	public final void stopChannel(MemoryChannel channel) {
		BaseRecord iDevice = null;
		BaseEntry stream = null;
		// 获取当前窗口的播放状态
		for (int index = 0; index < windows.size(); index++) {
			PlayItem item = windows.get(index);
			boolean operateChannelInWindow = false;
			if (channel.getIndex() == 0) {
				iDevice = DeviceRepositoryImpl.getInstance().findDeviceById(channel.getEndTime());
				stream = iDevice == null ? null : ((Camera2) iDevice).findEntry(channel.getKind(),
						channel.getStreamType());
			} else if (channel.getIndex() == 1) {
				iDevice = DeviceManager.getInstance().findChannelByName(
						channel.getName());
				stream = iDevice == null ? null : ((Device) iDevice).findEntry(channel.getStreamType());
			}

			if (iDevice == null || stream == null) {
				continue;
			}

			if (item.getState() != PlayState.IDLE
					&& item.channel == iDevice && item.stream == stream) {
				operateChannelInWindow = true;
			} else {
				MemoryChannelCache.getInstance().removeChannel(channel);
			}
			// update the info
			if (operateChannelInWindow) {
				stopWindow(item);
				break;
			}
		}
	}

	/**
	 * Only requests the stop. The state becomes REQUEST_STOPING, and PlayCallback.onStopped later
	 * sets IDLE and restores the add-channel icon. The item must still hold a channel and stream,
	 * because their titles fill the stopping message.
	 */
	public final void stopWindow(PlayItem item) {
		item.setState(PlayState.REQUEST_STOPING);
		windowCallback.onWindowStop(item);
		// 恢复窗口画面
		item.container.getAddChannelImageView().setVisibility(View.GONE);
		item.container.getRefreshImageView().setVisibility(View.GONE);
		item.container.getProgressBar().setVisibility(View.VISIBLE);

		item.container.getSurfaceView().setVisibility(View.VISIBLE);
		item.container
				.getSurfaceView().getHolder()
				.setFormat(PixelFormat.TRANSPARENT);

		PlayManager.getInstance().getPlayer(
				item.container.getSurfaceView());

		WindowUtils
				.showInfoWithResId(item, item.channel.getTitle(),
						item.stream.title, 2131361871, false);
	}

	/**
	 * A null listener is ignored, so every window keeps its previous selection listener.
	 */
	public final void setStateListener(
			PlayItemSelectionListener listener) {
		if (listener != null) {
			for (PlayItem window : windows) {
				window.selectionListener = listener;
			}
		}
	}

	/**
	 * True only if every window is IDLE, and also for an empty list. Unlike isNonePlaying, a
	 * window in REQUEST_PLAYING or REQUEST_STOPING makes this false.
	 */
	public final boolean isAllIdle() {
		for (PlayItem window : windows) {
			if(!(window.getState()==PlayState.IDLE)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Windows are still REQUEST_STOPING when refreshWindows runs. With the fullscreen flag set,
	 * that refresh also clears the memory-channel cache. Selection and scroll then reset to window
	 * 0 on page 0.
	 */
	public final void stopAll() {
		for (PlayItem window : windows) {
			if (window.getState() != PlayState.IDLE) {
				stopWindow(window);
			}
		}
		host.setPageCount(refreshWindows(host.isFullScreen()));
		selectWindow(0);
		windowGroup.setCurrentPage(0);
	}

	/**
	 * Notifies the window callback for each non-idle window but, unlike stopWindow, changes
	 * neither its PlayState nor its UI.
	 */
	public final void pauseAll() {
		for (PlayItem window : windows) {
			if (window.getState() != PlayState.IDLE) {
				windowCallback.onWindowStop(window);
				PlayManager.getInstance().getPlayer(
						window.container.getSurfaceView());
			}
		}
	}

	/**
	 * True when no window is PLAYING; windows that are still requesting play or stop are ignored.
	 */
	public final boolean isNonePlaying() {
		for (PlayItem window : windows) {
			if(window.getState()==PlayState.PLAYING){
				return false;
			}
		}
		return true;
	}

	/**
	 * Closes sound on each PLAYING window whose stream type isn't 3; windows in other states are
	 * not touched.
	 */
	public final void refreshRecordSurfaces() {
		for (PlayItem window : windows) {
			if (window.getState() == PlayState.PLAYING
					&& window.stream.type != 3) {
				PlayManager.getInstance().closeSound(
						window.container.getSurfaceView());
			}
		}
	}

	@Override
	public final ArrayList<PlayItem> getWindows() {
		return windows;
	}

	/**
	 * Installs playCallback as PlayManager's event listener. It does nothing while the callback
	 * has not been created yet.
	 */
	public final void registerPlayCallback() {
		if (playCallback != null) {
			PlayManager.getInstance().setEventListener(playCallback);
		}
	}
}
