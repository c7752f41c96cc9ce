/*
 * Common player contract: listener setters, the start2 and stop2 lifecycle, pause and resume,
 * seek, PTZ commands, and queries for time, state, length and frame data. The players shown here
 * return false or -1 on failure and usually record an error code instead of throwing.
 */
package com.elvoro.iVMS.playback;

import com.elvoro.iVMS.core.video.player.data.RecordCallback;
import android.graphics.RectF;

public interface PlayerControl {
	void setStateListener(StateListener listener);
	void setProgressListener(ProgressListener listener);
	void setFileEndListener(FileEndListener listener);
	void setDataListener(RecordCallback listener);

	boolean pause2();
	boolean controlPtz(int cmd, int speed);
	boolean seekTo(long millisecond);
	boolean setStreamKeys(String key, String value);
	boolean controlPtzWithStop(boolean stop, int cmd, int speed);
	boolean setDisplayRegion2(boolean open, RectF rectOriginal, RectF rectDestination);
	boolean resume2();
	boolean isReady();
	boolean isSeekable();
	long getTotalTime();
	int getPlayedTime2();
	boolean start2();
	void stop2();
	boolean isMuted();
	boolean isClosed();
	FrameBuffer getFrameBuffer();
	long getFileLength();
	boolean isLiveStream();
	int getWindowState();
}
