/*
 * Forwards each intent it receives to LiveViewFragment.onScreenStateChanged, which starts or stops
 * playback on screen on and screen off.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.content.Intent;

final class ScreenStateListener implements ActivityResultCallback {
    final LiveViewFragment fragment;

    ScreenStateListener(LiveViewFragment livefragment) {
        this.fragment = livefragment;
    }

    @Override
    public final void onResult(Intent intent) {
        LiveViewFragment.onScreenStateChanged(fragment, intent);
    }
}
