/*
 * Forwards the window group's dismiss callback for the currently selected window to the playback
 * fragment's toggle, reaching the fragment through the owning window manager.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.DismissCallback;

final class PlaybackCurrentSelectedListener implements DismissCallback {
   final PlaybackWindowManager owner;

   PlaybackCurrentSelectedListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.fragment.toggle();
   }
}
