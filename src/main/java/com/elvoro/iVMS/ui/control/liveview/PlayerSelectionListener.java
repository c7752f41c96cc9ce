/*
 * Callbacks PtzController uses to report a window entering and leaving PTZ mode.
 */
package com.elvoro.iVMS.ui.control.liveview;

public interface PlayerSelectionListener {

   void onPlayWindowSelected(PlayItem playItem);

   void onPlayWindowDeselected(PlayItem playItem);
}
