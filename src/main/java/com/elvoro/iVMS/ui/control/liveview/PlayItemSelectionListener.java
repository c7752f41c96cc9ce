/*
 * Reports a play item being selected or deselected in its window.
 */
package com.elvoro.iVMS.ui.control.liveview;

/**
 * 播放项选择监听器
 *
 */
public interface PlayItemSelectionListener {
    void onSelectionChanged(PlayItem item, boolean selected);
}
