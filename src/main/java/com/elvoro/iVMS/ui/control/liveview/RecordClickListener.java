/*
 * Toggles recording of the current play item when a RECORD button on either toolbar is clicked.
 * Recording is only started or stopped while the item is PLAYING and the SD card is mounted.
 * stream.deleted serves as the recording flag. RecordControl.setRecording updates that flag, both
 * toolbars and the callback, but only after PlayManager reports success.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

/**
 * 工具栏录像点击事件
 *
 */
final class RecordClickListener implements ActionListener {

    final RecordControl owner;

    RecordClickListener(RecordControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionClicked(ActionButton source) {
        // Both toolbars share this listener for every action, so clicks are filtered by type.
        if (source.getItemData().type == ActionType.RECORD) {
            if (owner.playItem != null && owner.playItem.getState() == PlayState.PLAYING) {
                // The mount check runs before both start and stop, so an unmounted card only shows
                // a toast and leaves recording state unchanged.
                if (!WindowUtils.isSdCardMounted()) {
                    ToastUtil.showMessage(owner.host.getContext(), R.string.remote_sd_not_mount);//sd卡未安装
                } else if (owner.playItem.stream.deleted) {
                    // If stopping fails, the flag and toolbars keep showing recording, with no
                    // message.
                    if (PlayManager.getInstance().stopRecord(owner.playItem.container.getSurfaceView())) {
                        owner.setRecording(false);
                    }

                } else {
                    if (PlayManager.getInstance().startRecord(owner.playItem.container.getSurfaceView())) {
                        owner.setRecording(true);
                    } else {
                        // A failed start shows the text for ErrorReporter's last error code.
                        ToastUtil.showMessageText(owner.host.getContext(), ErrorReporter.getInstance()
                                .getErrorMessage(ErrorReporter.getInstance().getLastError()));
                    }
                }

            }

        }
    }
}
