/*
 * Handles RECORD toolbar clicks. It takes the fragment's current player and needs it playing or
 * paused, an SD card mounted and a non-null stream; it then flips recording through the secondary
 * PlayManager. The stream's deleted flag picks the direction. RecordController.updateRecordState
 * runs only after the PlayManager call succeeds, so a failed call leaves the flag, the toolbar and
 * the frame unchanged.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.SurfaceView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class RecordToolbarListener implements ActionListener {

    final RecordController recordController;

    RecordToolbarListener(RecordController recordController) {
        this.recordController = recordController;
    }

    @Override
    public final void onActionClicked(ActionButton button) {
        if (button.getItemData().type == ActionType.RECORD) {
            // The item is cached on the controller so that the steps below and updateRecordState
            // act on the same item.
            recordController.currentPlayer = recordController.playbackFragment.getCurrentPlayer();

            // && binds tighter than ||, so this returns when there is no player, or when the
            // player is neither playing nor paused.
            if (recordController.currentPlayer == null || recordController.currentPlayer.getState() != PlayState.PLAYING
                    && PlayState.PAUSE != recordController.currentPlayer.getState()) {
                return;
            }

            RecordController controller = recordController;
            /*
             * Check SD card mounted;
             */
            if (!WindowUtils.isSdCardMounted()) {
                // With no SD card mounted, recording is refused and a toast is shown.
                ToastUtil.showMessage(controller.playbackFragment.getActivity(), R.string.not_found_sdcard);
                return;
            }

            SurfaceView selectedView = recordController.currentPlayer.container.getSurfaceView();

            if (controller.currentPlayer.stream == null) {
                return;
            }
            if (controller.currentPlayer.stream.deleted) {

                // We want record FALSE
                boolean enabled = PlayManager.getSecondaryInstance().stopRecord(selectedView);
                if (!enabled) {
                    return;
                }

                controller.updateRecordState(controller.currentPlayer, false);
            } else {

                // We want record TRUE
                boolean enabled = PlayManager.getSecondaryInstance().startRecord(selectedView);
                if (enabled) {
                    controller.updateRecordState(controller.currentPlayer, true);
                } else {
                    // A failed start reads the last error code and shows its message, and the
                    // record state stays off.
                    int errCode = ErrorReporter.getInstance().getLastError();
                    String errMsg = ErrorReporter.getInstance().getErrorMessage(errCode);
                    ToastUtil.showMessageText(controller.playbackFragment.getActivity(), errMsg);
                }
            }
        }
    }
}
