/*
 * Handles the two per-window actions. onPlayStarted selects the window and replays its stored
 * device and stream through startPlay with no memory channel. onPlayStopped selects the window and
 * opens ChannelListActivity for a result, passing the window serial. The transition animation pair
 * depends on whether the SDK helper reports a tablet.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.control.channel.ChannelListActivity;

final class WindowActionListener implements PlayerEventListener {
    final LiveViewControl owner;

    WindowActionListener(LiveViewControl control) {
        owner = control;
    }

    /**
     * 重新播放窗口中的通道
     */
    @Override
    public final void onPlayStarted(PlayItem item) {
        owner.selectWindow(item.container.getWindowSerial());
        LiveViewControl.startPlay(item, null, false);
    }

    /**
     * 打开通道列表，为窗口选择通道
     */
    @Override
    public final void onPlayStopped(PlayItem item) {
        Intent intent = new Intent();
        intent.setClass(owner.host.getContext(), ChannelListActivity.class);
        // The serial is -1 for windows beyond the used pages, because refreshWindows sets it that
        // way.
        intent.putExtra("selected_window_index", item.container.getWindowSerial());
        owner.selectWindow(item.container.getWindowSerial());
        owner.host.getFragment().startActivityForResult(intent, 111);
        if (CustomApplication.getInstance().getSdkHelper().isTablet()) {
            ((Activity) owner.host.getContext()).overridePendingTransition(2130968578, 2130968579);
            return;
        }
        ((Activity) owner.host.getContext()).overridePendingTransition(2130968580, 2130968581);
    }

}
