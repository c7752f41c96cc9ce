/*
 * Runnable that LiveViewFragment posts to its handler after a quality change with no stream
 * switch. It redraws the window's channel and stream info.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class WindowRefreshTask implements Runnable {
    final LiveViewFragment fragment;
    private final PlayItem window;

    WindowRefreshTask(LiveViewFragment livefragment, PlayItem livewindow) {
        this.fragment = livefragment;
        this.window = livewindow;
    }

    @Override
    public final void run() {
        WindowUtils.showChannelInfo(window, window.channel, window.stream);
    }
}
