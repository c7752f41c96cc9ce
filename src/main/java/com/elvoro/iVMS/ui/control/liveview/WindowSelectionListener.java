/*
 * WindowCallback that the live view controller calls when a window stops. It clears that window's
 * recording and voice talk state in the fragment.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class WindowSelectionListener implements WindowCallback {
    final LiveViewFragment fragment;

    WindowSelectionListener(LiveViewFragment livefragment) {
        this.fragment = livefragment;
    }

    @Override
    public final void onWindowStop(PlayItem window) {
        if(window != null)
        {
            if(window.stream != null && window.stream.deleted)
            {
                fragment.stopWindowRecording(window);
            }
            if(window.voiceTalking)
            {
                fragment.resetVoiceTalk();
            }
            // The quality, PTZ and enlarge modes follow the focused window only, so they are reset
            // only when that window stops.
            if(window == fragment.playbackController.findFocused())
            {
                fragment.resetQuality();
                fragment.resetRecording();
                fragment.resetEnlarge();
            }
        }
    }
}
