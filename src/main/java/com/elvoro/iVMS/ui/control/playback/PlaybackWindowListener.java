/*
 * Handles the window group's long-press and mode callbacks for the playback grid. Picking a window
 * that has a playing channel hides the root content frame and sets the drop highlight. On release,
 * a valid drop stops the focused window and forgets its channel; otherwise the drag is cancelled.
 * A window move flips the grid size and then relays out and refreshes the page.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.component.PlayItemCallback;
import com.elvoro.iVMS.ui.component.PlayItemContainer;

final class PlaybackWindowListener implements PlayItemCallback {
   final PlaybackWindowManager owner;

   PlaybackWindowListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onReset() {
      // The frame is shown again only in portrait; in landscape it is left as it is.
      if(!CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.owner.fragment.getRootActivity().getContentFrame().setVisibility(View.VISIBLE);
      }

      this.owner.fragment.getToolbarPanel().updatePlayState(false);
      if(this.owner.dropValid) {
         // With forget set to true, stopWindow clears the stream's files and position and removes
         // the window from the channel cache.
         this.owner.stopWindow(this.owner.findFocused(), true);
      } else {
         PlaybackWindowManager.cancelDrag(this.owner);
      }

   }

   @Override
   public final void onItemSelected(PlayItemContainer container) {
      this.owner.updateScreenLocation();
      if(container.isHavePlayingChannel()) {
         // Invisible, as the page's other hides of the root header: gone, it would move the windows
         // up, and the drop test measures against the group's place taken above.
         this.owner.fragment.getRootActivity().getContentFrame().setVisibility(View.INVISIBLE);
         this.owner.fragment.getToolbarPanel().updatePlayState(true);
         this.owner.dropHighlight.setBackgroundResource(2130837550);
      }

   }

   @Override
   public final void onItemSwapped(PlayItemContainer from, PlayItemContainer to) {
      this.owner.setDragTarget(from, to);
   }

   @Override
   public final void onItemMoved(PlayItemContainer maxWindow, int curMode, int lastMode) {
      this.owner.windowGroup.setLastWindowMode(curMode);
      // Mode 1 becomes grid 2 and mode 2 becomes grid 1; any other mode keeps the current
      // gridSize.
      if(1 == curMode) {
         this.owner.gridSize = 2;
      } else if(2 == curMode) {
         this.owner.gridSize = 1;
      }

      this.owner.windowGroup.setWindowMode(this.owner.gridSize);
      maxWindow.getWindowLayout().setViewSelected(true);
      // applyWindowMode reads the mode back into gridSize and lays the windows out, then
      // refreshPage starts or stops channels for the new page.
      this.owner.applyWindowMode();
      this.owner.refreshPage();
   }
}
