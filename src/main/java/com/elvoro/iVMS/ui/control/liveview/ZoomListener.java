/*
 * Passes zoom changes from the enlarged surface view to PlayManager as the old and new display
 * regions. ZoomClickListener registers it when enlarging.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.graphics.RectF;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.PairChangeListener;

final class ZoomListener implements PairChangeListener {
    final EnlargeController owner;

    ZoomListener(EnlargeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPairChanged(RectF oldValue, RectF newValue) {
        // Once the controller's surface is cleared, zoom changes are ignored.
        if (owner.surfaceView != null) {
            PlayManager.getInstance().setDisplayRegion(owner.surfaceView, true, oldValue, newValue);
        }
    }
}
