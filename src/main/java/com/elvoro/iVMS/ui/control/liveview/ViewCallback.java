package com.elvoro.iVMS.ui.control.liveview;

/**
 * 视图回调接口
 *
 */
public interface ViewCallback {

    /**
     * 显示
     */
    void onShow();

    /**
     * 隐藏
     */
    void onHide();
}
