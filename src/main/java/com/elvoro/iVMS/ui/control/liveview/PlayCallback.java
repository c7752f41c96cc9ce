/*
 * Applies PlayManager's start and stop events to the live-view window whose surface view is the
 * player's. A successful start sets PLAYING, shows the bottom bars, updates the toolbar and starts
 * live view on the focused window. A failed start sets PLAY_FAIL, hides the surface and shows the
 * refresh icon. A stop sets IDLE, shows the add-channel icon and reloads the host when the stopped
 * window is focused.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;

import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.Iterator;

final class PlayCallback implements PlayerEventListener {
    /**
     * Holds the window found by the last surface match. The lookup loops overwrite it only on a
     * match, and it is null before the first event.
     */
    PlayItem currentWindow;
    final LiveViewControl owner;

    PlayCallback(LiveViewControl liveVewControl) {
        owner = liveVewControl;
        currentWindow = null;
    }

    @Override
    public final void onStartFinished(boolean success, int errorType, BasePlayer media) {
        for (Iterator it = owner.windows.iterator(); it.hasNext();) {
            PlayItem item = (PlayItem) it.next();
            if (item.container.getSurfaceView() == media.surfaceView) {
                currentWindow = item;
                break;
            }
        }
        // The progress bar and add icon are hidden, and the window is flagged as holding a
        // channel, whether the start succeeded or failed.
        currentWindow.container.getProgressBar().setVisibility(View.GONE);
        currentWindow.container.getAddChannelImageView().setVisibility(View.GONE);
        currentWindow.container.setHavePlayingChannel(true);
        if (success) {
            // 播放成功
        	owner.host.showBottomBars();
        	owner.host.updateToolbar();
            currentWindow.setState(PlayState.PLAYING);
            currentWindow.container.getRefreshImageView().setVisibility(View.GONE);
            WindowUtils.showChannelInfo(currentWindow, media.getRecord(), media.getEntry());
            owner.host.startLiveView(owner.findFocused());
        } else {
            // The error type is passed to the info text along with the record and entry titles.
            currentWindow.setState(PlayState.PLAY_FAIL);
            WindowUtils.showInfoWithCount(currentWindow, media.getRecord().getTitle(), media.getEntry().title,
                    errorType, false);

            currentWindow.container.getSurfaceView().setVisibility(View.INVISIBLE);
            currentWindow.container.getRefreshImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStopped(BasePlayer media) {
        // This check runs before the stopped window is set to IDLE.
        if (!owner.isAnyPlaying()) {
        	owner.host.hideBottomBars();
        }
        for (Iterator it = owner.windows.iterator(); it.hasNext();) {
            PlayItem item = (PlayItem) it.next();
            if (item.container.getSurfaceView() == media.surfaceView) {
                currentWindow = item;
                break;
            }
        }
        currentWindow.setState(PlayState.IDLE);
        currentWindow.container.getProgressBar().setVisibility(View.GONE);
        currentWindow.container.getAddChannelImageView().setVisibility(View.VISIBLE);
        currentWindow.container.getRefreshImageView().setVisibility(View.GONE);

        currentWindow.container.getSurfaceView().setVisibility(View.INVISIBLE);
        currentWindow.container.getWindowInfoText().setText("");
        currentWindow.container.setHavePlayingChannel(false);
        // update window info
        if (currentWindow == owner.findFocused()) {
            owner.host.reload();
        }

    }

    @Override
    public final void onSwitch(BasePlayer media) {

    }

    @Override
    public final void onError(BasePlayer media) {

    }
}
