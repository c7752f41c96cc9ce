/*
 * Notifies that a play item's state, such as recording, changed.
 */
package com.elvoro.iVMS.ui.control.liveview;

/**
 * 播放项回调接口
 *
 */
public interface PlayItemCallback {

    void onPlayItemChanged(PlayItem playItem);

}
