/*
 * Maps clicks on the speed buttons of both side panels to a playback speed. Each speed has one
 * button in the primary panel and one in the secondary panel, and either button calls
 * SpeedController.changeSpeed with the same ViewMode.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;

import com.elvoro.iVMS.ui.control.liveview.ViewMode;

final class SpeedButtonListener implements View.OnClickListener {

    final SpeedController speedController;

    SpeedButtonListener(SpeedController speedController) {
        this.speedController = speedController;
    }

    @Override
    public final void onClick(View view) {
        // The current player is cached first because changeSpeed reads it from the controller;
        // when no player is selected, the click does nothing.
        speedController.currentPlayer = speedController.playbackFragment.getCurrentPlayer();
        if (speedController.currentPlayer == null) {
            return;
        }

        if (view == speedController.quarterButton
                || view == speedController.secondaryQuarterButton) {
            speedController.changeSpeed(ViewMode.QUARTER);
            return;
        }

        if (view == speedController.halfButton
                || view == speedController.secondaryHalfButton) {
            speedController.changeSpeed(ViewMode.HALF);
            return;
        }

        if (view == speedController.oneButton
                || view == speedController.secondaryOneButton) {
            speedController.changeSpeed(ViewMode.ONE);
            return;
        }

        if (view == speedController.doubleButton
                || view == speedController.secondaryDoubleButton) {
            speedController.changeSpeed(ViewMode.DOUBLE);
            return;
        }

        // A view that matches none of the ten buttons falls through with no effect.
        if (view == speedController.fourfoldButton
                || view == speedController.secondaryFourfoldButton) {
            speedController.changeSpeed(ViewMode.FOURFOLD);
            return;
        }
    }
}
