package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.business.player.callback.PlayMedia;
import com.elvoro.iVMS.business.player.callback.RecordCallback;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

import java.util.Iterator;

/**
 * Syncs the window's record frame and the toolbar when a recording stops.
 */
final class RecordStateListener implements RecordCallback {
    final LiveViewControl owner;

    RecordStateListener(LiveViewControl control) {
        owner = control;
    }

    @Override
    public final void onRecordStop(PlayMedia data) {
    	
    	// Ignored outside live mode, when the stream is not recording, or when the player says
    	// recording on that surface has not stopped.
    	if(BaseFragment.currentMode != BaseFragment.MODE_LIVE)
    		return;
    	
    	// 当前码流未在录像，则直接退出
    	if(!data.getStream().recording)
    		return;
    	
        if(! PlayManager.getInstance().isRecordStopped(data.surfaceView)){
            return;
        }
        PlayItem item = null;
        for (Iterator iterator = owner.windows.iterator(); iterator.hasNext();) {
            PlayItem candidate = (PlayItem) iterator.next();
            // The surface must belong to a window, since item is dereferenced afterwards.
            if (candidate.container.getSurfaceView() == data.surfaceView) {
                item = candidate;
                break;
            }
        }
        item.stream.recording = false;
        item.container.setRecordFrameVisible(false);

        // 同步工具栏录像状态
        if (data.surfaceView == item.container.getSurfaceView()) {
            owner.host.getToolbar().setActionState(ActionType.RECORD, false);
        }
    }
}
