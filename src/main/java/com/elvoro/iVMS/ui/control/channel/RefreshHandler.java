/*
 * Handler that reloads the activity's channel groups on every message, ignoring the message code,
 * on the thread whose looper it was created on.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.os.Handler;
import android.os.Message;

public final class RefreshHandler extends Handler {
    final BaseChannelActivity activity;

    public RefreshHandler(BaseChannelActivity activity) {
        this.activity = activity;
    }


    @Override public final void handleMessage(Message msg) {
        activity.loadGroups();
    }
}
