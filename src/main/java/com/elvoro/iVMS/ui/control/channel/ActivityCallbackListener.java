/*
 * Turns an ActionListener2 action into a call to the activity's refreshData, so the component that
 * fires onAction starts a data refresh.
 */
package com.elvoro.iVMS.ui.control.channel;

import com.elvoro.iVMS.ui.component.ActionListener2;

final class ActivityCallbackListener implements ActionListener2 {
    final BaseChannelActivity activity;

    ActivityCallbackListener(BaseChannelActivity activity) {
        this.activity = activity;
    }

    @Override public final void onAction() {
        activity.refreshData();
    }
}
