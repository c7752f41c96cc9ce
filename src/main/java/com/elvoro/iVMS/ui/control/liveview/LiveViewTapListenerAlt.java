/*
 * Behaves like LiveViewTapListener: a confirmed single tap, never part of a double tap, calls the
 * fragment's toggle, and the superclass result is returned unchanged.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

final class LiveViewTapListenerAlt extends SimpleOnGestureListener {

   final LiveViewFragment fragment;

   LiveViewTapListenerAlt(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      this.fragment.toggle();
      return super.onSingleTapConfirmed(event);
   }

}
