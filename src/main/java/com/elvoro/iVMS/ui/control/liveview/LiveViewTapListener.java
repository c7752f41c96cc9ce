/*
 * Gesture listener that toggles the fragment on a confirmed single tap, which excludes the first
 * tap of a double tap. It then returns the default SimpleOnGestureListener result.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

final class LiveViewTapListener extends SimpleOnGestureListener {

   final LiveViewFragment fragment;

   LiveViewTapListener(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      this.fragment.toggle();
      return super.onSingleTapConfirmed(event);
   }
}
