/*
 * Forwards a click on a play item's add-channel image to its event listener as a stop event.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;

final class AddChannelClickListener implements View.OnClickListener {

    final PlayItem playItem;

    AddChannelClickListener(PlayItem playItem) {
        this.playItem = playItem;
    }

    @Override
    public final void onClick(View v) {
        // PlayItem.setActionListener assigns actionListener before installing this listener, so it
        // is set whenever this runs.
        playItem.actionListener.onPlayStopped(playItem);
    }

}
