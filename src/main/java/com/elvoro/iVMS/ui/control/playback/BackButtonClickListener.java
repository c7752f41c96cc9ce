/*
 * Opens the playback channel list when the header's back button is tapped, sliding the new screen
 * in from the left.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.R;

final class BackButtonClickListener implements OnClickListener {
    final PlaybackHeaderView owner;

    BackButtonClickListener(PlaybackHeaderView controller) {
        owner = controller;
    }

    public final void onClick(View v) {
        // Compares by identity with the header's own back button, so a click from any other view
        // does nothing.
        if (v == owner.backButton) {
            PlaybackHeaderView headerView = owner;
            Intent intent = new Intent();
            intent.setClass(headerView.fragment.getActivity(), PlaybackChannelListActivity.class);
            headerView.fragment.startActivity(intent);
            headerView.fragment.markSkipPauseRestore();
            // Applied right after startActivity so it governs that transition; 0 means the
            // outgoing screen gets no animation.
            headerView.fragment.getActivity().overridePendingTransition(R.anim.slide_in_left, 0);
        }
    }
}
