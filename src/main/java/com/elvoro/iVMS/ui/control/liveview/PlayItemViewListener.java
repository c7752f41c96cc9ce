/*
 * Passes selection toggles from a play item's window layout to the item's selection listener.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ToggleListener;

/**
 * 播放项视图监听器
 *
 */
final class PlayItemViewListener implements ToggleListener {

    final PlayItem playItem;

    PlayItemViewListener(PlayItem playItem) {
        this.playItem = playItem;
    }

    @Override
    public final void onToggled(boolean selected) {
        // With no selection listener set, toggles are dropped.
        if (playItem.selectionListener != null) {
            playItem.selectionListener.onSelectionChanged(playItem, selected);
        }
    }

}
