/*
 * Attaches one StopAllClickListener to both host toolbars and holds the callback it calls.
 * Enabling passes straight to the host's sound setting, not to a toolbar item.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.Toolbar;

public final class StopAllControl {

    StopAllCallback stopAllCallback;
    LiveViewPanel host;
    private Toolbar toolbarTop;
    private Toolbar toolbarBottom;

    public StopAllControl(LiveViewPanel host) {
        this.host = host;
        this.toolbarTop = host.getTopToolbar();
        this.toolbarBottom = host.getBottomToolbar();
        StopAllClickListener listener = new StopAllClickListener(this);
        toolbarTop.addListener(listener);
        toolbarBottom.addListener(listener);
    }

    /**
     * 设置停止所有按钮是否可用
     */
    public final void setEnabled(boolean enabled) {
        host.setSoundEnabled(enabled);
    }

}
