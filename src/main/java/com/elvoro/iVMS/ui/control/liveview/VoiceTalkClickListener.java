/*
 * Starts or stops voice talk for the current play item when a VOICE_TALK button is clicked, only
 * while it is PLAYING. A click on an item already talking stops the session. Otherwise any running
 * session is stopped first, and then channelEntity is logged in and voice talk starts with its
 * sdkPort as the user id. On success both toolbars select VOICE_TALK; on failure the window shows
 * the last error. Each action is skipped while owner.talking is true.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.audio.VoiceTalkManager;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class VoiceTalkClickListener implements ActionListener {

    final VoiceTalkControl owner;

    VoiceTalkClickListener(VoiceTalkControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionClicked(ActionButton source) {
        if (source.getItemData().type == ActionType.VOICE_TALK) {
            if (owner.playItem != null && owner.playItem.getState() == PlayState.PLAYING) {
                PlayItem playItemPlaying = owner.playItem;
                // Only the item that started the session counts as talking; a session run by
                // another item falls through and is replaced.
                if (VoiceTalkManager.getInstance().isRunning() && playItemPlaying.voiceTalking) {
                    if (!owner.talking) {
                        owner.stopTalk();
                    }
                } else {
                    if (!owner.talking) {
                        // Stopping first keeps at most one session and releases its device login
                        // before a new login.
                        owner.stopTalk();
                        // The item is read again after stopTalk, whose callback runs package code,
                        // so the start uses the current item and state.
                        PlayItem playItemPlaying1 = owner.playItem;
                        boolean result = false;
                        if (playItemPlaying1 != null && PlayState.PLAYING == playItemPlaying1.getState()) {
                            // Talk starts only for a device whose state is 0 and whose login
                            // succeeds; otherwise result stays false and the error path runs.
                            if (owner.channelEntity.state == 0
                                    && LocalDeviceBusiness.getInstance().login(owner.channelEntity)) {
                                // VoiceTalkControl.stopTalk later finds the device to release by
                                // matching this sdkPort against the manager's user id.
                                int userId = owner.channelEntity.sdkPort;
                                result = VoiceTalkManager.getInstance().startVoiceCom(
                                        userId);
                                if (!result) {
                                    // A failed start releases the login at once, so it does not
                                    // stay held.
                                    LocalDeviceBusiness.getInstance()
                                            .releaseLogin(owner.channelEntity);
                                }
                                // The item keeps this flag so the next click can tell that this
                                // item owns the running session.
                                playItemPlaying1.voiceTalking = result;
                            }
                        }
                        owner.talking = false;
                        if (result) {
                            owner.toolbarTop.setItemSelected(ActionType.VOICE_TALK, true);
                            owner.toolbarBottom.setItemSelected(ActionType.VOICE_TALK, true);
                        } else {
                            // When login is skipped or fails, the message uses whatever error
                            // ErrorReporter last recorded.
                            WindowUtils.showInfoWithCount(owner.playItem,
                                    owner.playItem.channel.getTitle(), owner.playItem.stream.title,
                                    ErrorReporter.getInstance().getLastError(), true);
                        }
                    }
                }
            }
        }
    }

}
