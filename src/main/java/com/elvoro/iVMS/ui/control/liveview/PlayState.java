package com.elvoro.iVMS.ui.control.liveview;

/**
 * 播放状态
 *
 */
public enum PlayState {

    /**
     * 申请播放
     */
    REQUEST_PLAYING,

    /**
     * 正在播放
     */
    PLAYING,

    /**
     * 申请停止
     */
    REQUEST_STOPING,

    /**
     * 播放失败
     */
    PLAY_FAIL,

    /**
     * 闲置
     */
    IDLE,
    /**
     * 暂停
     */
    PAUSE;

}
