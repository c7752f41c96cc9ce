/*
 * Delayed stop that PtzController.scheduleShowPanel posts one second after a tilt pulse starts.
 * Each instance raises pendingDelayedTasks when it is built and lowers it when it runs. Only a run
 * that finds the counter at 1, with no other task pending, sends the command, with stop set and
 * speed 4.
 */
package com.elvoro.iVMS.ui.control.liveview;

public final class DelayedPtzTask implements Runnable {

   private int command;
   private boolean stop;
   private int speed;
   private PlayItem playWindow;
    final PtzController controller;

    public DelayedPtzTask(PtzController controller, int command, PlayItem playWindow) {
        this.controller = controller;
      this.command = -1;
      this.stop = false;
      this.speed = -1;
      PtzController.pendingDelayedTasks = PtzController.pendingDelayedTasks + 1;
      this.command = command;
      // The flag is forced to true whatever the caller wants, so this task always ends a motion
      // rather than starting one.
      this.stop = true;
      this.speed = 4;
      this.playWindow = playWindow;
   }

   @Override
   public final void run() {
       if (PtzController.pendingDelayedTasks != 1) {
           PtzController.pendingDelayedTasks = PtzController.pendingDelayedTasks - 1;
      } else {
           PtzController.pendingDelayedTasks = PtzController.pendingDelayedTasks - 1;
           this.controller.sendPtzCommand(this.command, this.stop, this.speed, this.playWindow);
      }
   }
}
