/*
 * Turns a confirmed single tap on a playback window's surface into a call to the fragment's
 * toggle.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener {
   final PlaybackWindowManager owner;

   PlaybackGestureListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      this.owner.fragment.toggle();
      // The superclass result for SimpleOnGestureListener is false, so the tap is not reported as
      // consumed.
      return super.onSingleTapConfirmed(event);
   }
}
