/*
 * Hold-to-move touch handler for the tilt, zoom and focus buttons. Each event, moves included,
 * first stops an active command 0 when ptzSelected, then maps the button id to its command.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PtzTouchListener implements OnTouchListener {

   final PtzController controller;

   PtzTouchListener(PtzController controller) {
      this.controller = controller;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
   	if (this.controller.isPtzSelected()) {
   		this.controller.sendPtzCommand(0, true, 4, this.controller.playWindow);
      }
   	
   	PtzController ptz = this.controller;
      int command = PtzController.mapViewIdToCommand(view.getId());
      
      // Down starts the command and up or cancel stops it. Moves send nothing.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
      	this.controller.sendPtzCommand(command, false, 4, this.controller.playWindow);
      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      	this.controller.sendPtzCommand(command, true, 4, this.controller.playWindow);
      }

      // Returning false leaves the event unconsumed, so the button's own touch handling, such as
      // its pressed state, still runs.
      return false;
   }
}
