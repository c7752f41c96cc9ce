/*
 * Shows an info popup on the controller's play window, read when the task runs, with the channel
 * and stream titles and a count. The count is an error code from PtzStartTask or an item from
 * onPtzTouchEvent.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class ShowPtzPopupTask implements Runnable {

   private final int index;
    final PtzController controller;

    ShowPtzPopupTask(PtzController controller, int index) {
        this.controller = controller;
      this.index = index;
   }

   @Override
   public final void run() {
      WindowUtils.showInfoWithCount(this.controller.playWindow, this.controller.playWindow.channel.getTitle(), this.controller.playWindow.stream.title, this.index, true);
   }
}
