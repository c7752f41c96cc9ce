/*
 * Wires recording on the playback screen: the constructor hooks a toolbar listener for record
 * clicks and a stop listener on the secondary PlayManager, and both listeners share this object's
 * fields. updateRecordState keeps the stream's deleted flag, the RECORD toolbar item and the
 * record frame in step.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;

public final class RecordController {
    PlaybackFragment playbackFragment;

    Toolbar toolbar;

    PlayItem currentPlayer;

    public RecordController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;

        RecordToolbarListener toolbarListener = new RecordToolbarListener(this);
        this.toolbar.addListener(toolbarListener);

        RecordEventListener eventListener = new RecordEventListener(this);
        PlayManager.getSecondaryInstance().setStopListener(eventListener);
    }

    public final void updateRecordState(PlayItem item, boolean makeItem) {
        // With no stream, only the toolbar and the frame change.
        if (item.stream != null) {
            item.stream.deleted = makeItem;
        }
        toolbar.setItemSelected(ActionType.RECORD, makeItem);
        item.container.setRecordFrameVisible(makeItem);
    }
}
