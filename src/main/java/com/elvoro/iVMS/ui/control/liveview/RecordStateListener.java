/*
 * Ends a recording when a player stops in live mode. If the stopped stream's deleted flag is set
 * and PlayManager.stopRecord succeeds for its surface, it clears the flag and hides the matching
 * window's record frame. For the focused window it also unselects RECORD on both toolbars. Any
 * other mode, a cleared flag or a failed stopRecord returns early.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

import java.util.Iterator;

final class RecordStateListener implements PlayerStopListener {
    final LiveViewControl owner;

    RecordStateListener(LiveViewControl control) {
        owner = control;
    }

    @Override
    public final void onStopped(BasePlayer data) {
    	
    	// Ignored outside live mode, when the stream is not recording, or when the player cannot
    	// end the recording on that surface.
    	if(BaseFragment.currentMode != BaseFragment.MODE_LIVE)
    		return;
    	
    	// 当前码流未在录像，则直接退出
    	if(!data.getEntry().deleted)
    		return;
    	
        if(! PlayManager.getInstance().stopRecord(data.surfaceView)){
            return;
        }
        // A window with the player's surface view must exist, because item is dereferenced without
        // a null check.
        PlayItem item = null;
        for (Iterator iterator = owner.windows.iterator(); iterator.hasNext();) {
            PlayItem candidate = (PlayItem) iterator.next();
            if (candidate.container.getSurfaceView() == data.surfaceView) {
                item = candidate;
                break;
            }
        }
        // Clearing the flag keeps updateRecordFrame and showPage's restart check from treating the
        // stream as recording.
        item.stream.deleted = false;
        item.container.setRecordFrameVisible(false);

        // 同步工具栏录像状态
        if (item == owner.findFocused()) {
            owner.host.getTopToolbar().setItemSelected(ActionType.RECORD, false);
            owner.host.getBottomToolbar().setItemSelected(ActionType.RECORD, false);
        }
    }
}
