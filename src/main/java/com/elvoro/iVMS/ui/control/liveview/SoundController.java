/*
 * Closes sound, or mutes and unmutes a play item; mute and unmute return whether the change
 * succeeded.
 */
package com.elvoro.iVMS.ui.control.liveview;

/**
 * 声音控制接口
 *
 */
public interface SoundController {

    void close();

    /**
     * 是否关闭
     */
    boolean mute(PlayItem playItem);

    /**
     * 是否打开
     */
    boolean unmute(PlayItem playItem);
}
