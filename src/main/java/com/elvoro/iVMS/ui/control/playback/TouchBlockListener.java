/*
 * Consumes every touch event by returning true, so the touch goes no further; the owning
 * TimeWheelPanel is only stored.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchBlockListener implements OnTouchListener {
   final TimeWheelPanel owner;

   TouchBlockListener(TimeWheelPanel owner) {
      this.owner = owner;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      return true;
   }
}
