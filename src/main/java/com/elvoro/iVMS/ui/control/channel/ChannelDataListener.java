/*
 * When channel loading finishes, rebuilds the activity's groups first, then redraws the adapter
 * and ends the list's refresh state.
 */
package com.elvoro.iVMS.ui.control.channel;

final class ChannelDataListener implements LoadCallback {
    final BaseChannelActivity activity;

    ChannelDataListener(BaseChannelActivity activity) {
        this.activity = activity;
    }

    @Override public final void onFinished() {
        activity.loadGroups();
        activity.adapter.notifyDataSetChanged();
        activity.channelListView.finishRefresh();
    }
}
