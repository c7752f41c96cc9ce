/*
 * Coordinates the live view fragment with the quality panel. Opening the panel closes enlarge
 * mode, stops PTZ and hides the fragment's panel with a status message. Closing it brings the
 * panel back, and a selection change resets the current window.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.control.liveview.quality.QualityPanelCallback;

final class FragmentQualityListener implements QualityPanelCallback {
  final LiveViewFragment fragment;

  FragmentQualityListener(LiveViewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public final void onPanelShow() {
    if(this.fragment.enlargeController.enlarged) {
      this.fragment.enlargeController.close();
    }

    if(this.fragment.ptzController.isPtzActive()) {
      this.fragment.ptzController.stopPtz();
    }

    this.fragment.viewHolder.setPanelVisible(false);
    this.fragment.showStatusText(false, 2131362035);
  }

  public final void onPanelHide() {
    this.fragment.viewHolder.setPanelVisible(true);
    this.fragment.showStatusText(true, 2131361868);
  }

  public final void onSelectionChanged() {
    this.fragment.resetCurrentWindow();
  }
}
