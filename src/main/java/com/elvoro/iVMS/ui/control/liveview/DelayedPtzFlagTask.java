/*
 * Delayed arrow command that PtzController.onPageSelected posts. Each instance raises the shared
 * pendingZoomTasks counter when it is built and lowers it when it runs. Only a run that finds the
 * counter at 1, meaning no other task is pending, sends its command. The speed is fixed at 4.
 */
package com.elvoro.iVMS.ui.control.liveview;

public final class DelayedPtzFlagTask implements Runnable {

   private int command;
   private boolean stop;
   private int speed;
   private PlayItem playWindow;
    final PtzController controller;

    public DelayedPtzFlagTask(PtzController controller, int command, boolean stop, PlayItem playWindow) {
        this.controller = controller;
      this.command = -1;
      this.stop = false;
      this.speed = -1;
      PtzController.pendingZoomTasks = PtzController.pendingZoomTasks + 1;
      this.command = command;
      this.stop = stop;
      this.speed = 4;
      this.playWindow = playWindow;
   }

   @Override
   public final void run() {
       // Both branches decrement. For example, three tasks posted close together count 3, 2, 1,
       // and only the third sends.
       if (PtzController.pendingZoomTasks != 1) {
           PtzController.pendingZoomTasks = PtzController.pendingZoomTasks - 1;
      } else {
           PtzController.pendingZoomTasks = PtzController.pendingZoomTasks - 1;
          this.controller.sendPtzCommand(this.command, this.stop, this.speed, this.playWindow);
      }

   }
}
