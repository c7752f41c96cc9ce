/*
 * Progress callback registered by MenuAdapter; each onProgress posts a badge refresh through the
 * row's badge view, so it runs on that view's UI thread.
 */
package com.elvoro.iVMS.ui.control.main;

import com.elvoro.iVMS.device.api.ProgressCallback;

final class IndicatorChangeHandler implements ProgressCallback {

    final MenuAdapter owner;

    IndicatorChangeHandler(MenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress() {
        owner.badgeView.post(new IndicatorChangeRunnable(this));
    }

}
