/*
 * Attaches one SoundClickListener to both host toolbars. soundController and playItem are assigned
 * by package code and must be set before a sound click.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.Toolbar;

/**
 * 声音控制器
 *
 */
public final class SoundControl {

    Toolbar toolbarTop;
    Toolbar toolbarBottom;
    SoundController soundController;
    PlayItem playItem;

    public SoundControl(LiveViewPanel host) {
        this.toolbarTop = host.getTopToolbar();
        this.toolbarBottom = host.getBottomToolbar();
        SoundClickListener listener = new SoundClickListener(this);
        toolbarTop.addListener(listener);
        toolbarBottom.addListener(listener);
    }
}
