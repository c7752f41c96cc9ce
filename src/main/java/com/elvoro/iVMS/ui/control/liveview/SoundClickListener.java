/*
 * Toggles sound for the current play item when a SOUND button is clicked, only while it is
 * PLAYING. stream.visible serves as the sound-on flag: true mutes and false unmutes. The SOUND
 * selection on both toolbars changes only when the controller reports success.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;

/**
 * 声音点击事件
 *
 */
final class SoundClickListener implements ActionListener {

    final SoundControl owner;

    SoundClickListener(SoundControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionClicked(ActionButton source) {
        if (source.getItemData().type == ActionType.SOUND) {
            if (owner.playItem != null && owner.playItem.getState() == PlayState.PLAYING) {
                if (owner.playItem.stream.visible) {
                    // A failed mute leaves both toolbars showing sound on.
                    if (owner.soundController.mute(owner.playItem)) {
                        owner.toolbarTop.setItemSelected(ActionType.SOUND, false);
                        owner.toolbarBottom.setItemSelected(ActionType.SOUND, false);
                    }
                } else if (owner.soundController.unmute(owner.playItem)) {
                    owner.toolbarTop.setItemSelected(ActionType.SOUND, true);
                    owner.toolbarBottom.setItemSelected(ActionType.SOUND, true);
                }
            }
        }
    }

}
