/*
 * Opens the alarm output screen when the ALARM action is clicked on either toolbar. It acts only
 * for a live item that is PLAYING, has a stream and has a Camera2 channel. It first loads the
 * camera's alarm outputs. If the camera has streams, it launches AlarmOutputActivity for a result,
 * marks ALARM selected on both toolbars and sets launched; otherwise it writes a message into the
 * live window.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.Intent;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.business.AlarmOutputBusiness;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class AlarmMenuItemListener implements ActionListener {
  final AlarmOutputController controller;

  AlarmMenuItemListener(AlarmOutputController controller) {
    super();
    this.controller = controller;
  }

  public final void onActionClicked(ActionButton button) {
    // Clicks on any other action type pass through with no effect.
    if(button.getItemData().type == ActionType.ALARM) {
      if(this.controller.liveItem != null && this.controller.liveItem.getState() == PlayState.PLAYING) {
        if(this.controller.liveItem.stream != null) {
          AlarmOutputController alarmController = this.controller;
          BaseRecord channel = alarmController.liveItem.channel;
          if(channel instanceof Camera2) {
            Camera2 camera = (Camera2)channel;
            // If loading fails, the else branch shows ErrorReporter's last error in the live
            // window instead.
            if(AlarmOutputBusiness.getInstance().loadAlarmOutputs(camera)) {
              // With maxStreams at zero the activity is not opened, and an informational message
              // is shown in the window.
              if(camera.maxStreams > 0) {
                Intent intent = new Intent();
                intent.setClass(alarmController.host.getContext(), AlarmOutputActivity.class);
                // AlarmOutputActivity reads this key back as a long and looks the camera up by it.
                intent.putExtra("device_db_id", camera.getRecordId());
                // Request code 777 lets the fragment's onActivityResult tell this result apart
                // from others.
                alarmController.host.getFragment().startActivityForResult(intent, 777);
                // The transition pair depends on orientation and matches the pair
                // AlarmOutputActivity.finish uses for the same orientation.
                if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
                  ((Activity)alarmController.host.getContext()).overridePendingTransition(2130968578, 2130968579);
                }
                else {
                  ((Activity)alarmController.host.getContext()).overridePendingTransition(2130968577, 2130968576);
                }

                alarmController.topToolbar.setItemSelected(ActionType.ALARM, true);
                alarmController.bottomToolbar.setItemSelected(ActionType.ALARM, true);
                // Records that the alarm output activity was started from here.
                alarmController.launched = true;
              }
              else {
                WindowUtils.showInfoWithResId(alarmController.liveItem, alarmController.liveItem.channel.getTitle(), alarmController.liveItem.stream.title, 2131361895, true);
              }

              camera.getPendingItems();
            }
            else {
              WindowUtils.showInfoWithCount(alarmController.liveItem, alarmController.liveItem.channel.getTitle(), alarmController.liveItem.stream.title, ErrorReporter.getInstance().getLastError(), true);
            }
          }
        }
      }
    }
  }
}
