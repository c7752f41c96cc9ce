/*
 * Attaches one VoiceTalkClickListener to both host toolbars and holds the shared voice talk state.
 * channelEntity is the device to log in when talk starts, and voiceTalkCallback is told when a
 * running session ends. Both must be set by package code before use. stopTalk ends any running
 * session and releases the login that started it.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.audio.VoiceTalkManager;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;

import java.util.ArrayList;

/**
 * 语音对讲控制器
 *
 */
public final class VoiceTalkControl {

    PlayItem playItem;
    Toolbar toolbarTop;
    Toolbar toolbarBottom;
    VoiceTalkCallback voiceTalkCallback;
    Camera2 channelEntity;
    boolean talking = false;

    public VoiceTalkControl(LiveViewPanel host) {
        this.toolbarTop = host.getTopToolbar();
        this.toolbarBottom = host.getBottomToolbar();
        VoiceTalkClickListener listener = new VoiceTalkClickListener(this);
        toolbarTop.addListener(listener);
        toolbarBottom.addListener(listener);
    }

    /**
     * Safe to call with no session running: it then only clears talking and the toolbar selection.
     */
    public final void stopTalk() {
        talking = false;
        if (VoiceTalkManager.getInstance().isRunning()) {
            Camera2 target = null;
            ArrayList<Camera2> list = DeviceRepositoryImpl.getInstance().getDevices();
            // The first device whose sdkPort equals the manager's user id is released; with no
            // match, no login is released but the session still stops.
            for (Camera2 camera : list) {
                if (camera.sdkPort == VoiceTalkManager.getInstance().getUserId()) {
                    target = camera;
                    break;
                }
            }
            if (target != null) {
                LocalDeviceBusiness.getInstance().releaseLogin(target);
            }

            VoiceTalkManager.getInstance().stopVoiceCom();
            // Called only when a session was running, so voiceTalkCallback must be set by then.
            voiceTalkCallback.onVoiceTalkStopped();
        }
        // Both toolbars are cleared in every case, even when nothing was running.
        toolbarTop.setItemSelected(ActionType.VOICE_TALK, false);
        toolbarBottom.setItemSelected(ActionType.VOICE_TALK, false);
    }
}
