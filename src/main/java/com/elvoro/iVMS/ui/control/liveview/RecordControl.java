/*
 * Shares one RecordClickListener between the host's top and bottom toolbars and keeps the
 * recording flag, both toolbars' RECORD selection and the callback in step. playItem and callback
 * are assigned by package code and must be set before a record click.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;

/**
 * 录像控制器
 *
 */
public final class RecordControl {

    LiveViewPanel host;
    Toolbar toolbarTop;
    Toolbar toolbarBottom;
    PlayItem playItem;
    PlayItemCallback callback;

    public RecordControl(LiveViewPanel host) {
        this.host = host;
        this.toolbarTop = host.getTopToolbar();
        this.toolbarBottom = host.getBottomToolbar();
        RecordClickListener listener = new RecordClickListener(this);
        toolbarTop.addListener(listener);
        toolbarBottom.addListener(listener);
    }

    /**
     * 设置是否显示录像标志
     *
     * @param recording 是否正在录像
     */
    final void setRecording(boolean recording) {
        playItem.stream.deleted = recording;// 是否正在录像：录像中...
        toolbarTop.setItemSelected(ActionType.RECORD, recording);
        toolbarBottom.setItemSelected(ActionType.RECORD, recording);
        // The callback runs last, after the flag and both toolbars already show the new state.
        callback.onPlayItemChanged(playItem);
    }

}
