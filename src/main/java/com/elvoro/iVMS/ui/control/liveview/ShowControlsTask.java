/*
 * Posted by PtzController.onPtzTouchEvent when a delayed command 0 starts. It marks the PTZ toggle
 * selected and sets ptzSelected.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class ShowControlsTask implements Runnable {

   final PtzController controller;

   ShowControlsTask(PtzController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.setTopToggleSelected(true);
      this.controller.setPtzSelected(true);
   }
}
