package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.business.play.ZoomRect;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.PairChangeListener;

final class ZoomListener implements PairChangeListener {
    final EnlargeController owner;

    ZoomListener(EnlargeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPairChanged(ZoomRect oldValue, ZoomRect newValue) {
        // Zoom changes are ignored while surfaceView is null.
        if (owner.surfaceView != null) {
            PlayManager.getInstance().checkParams(owner.surfaceView, true, oldValue, newValue);
        }
    }
}
