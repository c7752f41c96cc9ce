/*
 * Reacts to another view being shown over the live view or hidden again. On show it leaves PTZ
 * mode, collapses the quality panel and hides the fragment's panel with a status message; on hide
 * it brings the panel back.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class PlaybackControlListener implements ViewCallback {
  final LiveViewFragment fragment;

  PlaybackControlListener(LiveViewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public final void onShow() {
    if(this.fragment.ptzController.isPtzActive()) {
      // The window mode saved by the PTZ controller is copied into the enlarge controller before
      // stopPtz runs.
      this.fragment.enlargeController.windowMode = this.fragment.ptzController.getSavedWindowMode();
      this.fragment.ptzController.stopPtz();
    }

    if(this.fragment.qualityController.isExpanded()) {
      this.fragment.qualityController.hidePanel();
    }

    this.fragment.viewHolder.setPanelVisible(false);
    this.fragment.showStatusText(false, 2131362036);
  }

  public final void onHide() {
    this.fragment.viewHolder.setPanelVisible(true);
    this.fragment.showStatusText(true, 2131361868);
  }
}
