/*
 * Runs one preset PTZ command through PlayManager for the controller's window, on the thread that
 * onClick starts. On failure the last ErrorReporter code goes to schedulePtzShow, which posts the
 * popup on the controller's handler.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class PtzStartTask implements Runnable {

   private final int command;
   private final int value;
    final PtzController controller;

    PtzStartTask(PtzController controller, int command, int value) {
        this.controller = controller;
      this.command = command;
      this.value = value;
   }

   @Override
   public final void run() {
      if(!PlayManager.getInstance().controlPtz(this.controller.playWindow.container.getSurfaceView(), this.command, this.value)) {
          this.controller.schedulePtzShow(ErrorReporter.getInstance().getLastError());
      }

   }
}
