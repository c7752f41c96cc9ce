/*
 * Posted by PtzController.onPtzTouchEvent when a delayed command 0 stops. It clears the PTZ
 * toggle's selected look and the ptzSelected flag.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class HideControlsTask implements Runnable {

   final PtzController controller;

   HideControlsTask(PtzController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.setTopToggleSelected(false);
      this.controller.setPtzSelected(false);
   }
}
