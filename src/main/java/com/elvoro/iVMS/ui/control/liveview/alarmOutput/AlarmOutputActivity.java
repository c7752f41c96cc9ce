/*
 * Shows a device's alarm outputs as a list the user can toggle. It takes a camera id from the
 * intent, looks the camera up, and hands the camera's pending items to AlarmOutputAdapter; toggles
 * go through AlarmItemSelectListener. While started it shows the main controller's overlay frame.
 * Pausing or finishing hides the overlay and finishes with result 0, so the screen closes whenever
 * it is paused. The layout is recomputed on creation and on every configuration change to fit
 * portrait or landscape.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.main.MainController;

import java.util.ArrayList;

public class AlarmOutputActivity extends Activity {
  AlarmOutputAdapter adapter;
  /**
   * Starts as an empty list and stays empty if the id is missing or no camera matches; otherwise
   * it is replaced by the device's pending items.
   */
  ArrayList alarmItems;
  private ListView alarmList;
  private RelativeLayout closeButton;
  private View cancelButton;
  private LinearLayout contentLayout;
  Camera2 device;
  private AlarmItemListener itemListener;
  private View rootView;

  public AlarmOutputActivity() {
    super();
    this.alarmItems = new ArrayList();
    this.rootView = null;
    this.contentLayout = null;
  }

  /**
   * In landscape the window goes fullscreen (1024 is FLAG_FULLSCREEN). The root is made as wide as
   * the display height, and the content is made as high as that width: a display 720 pixels high
   * gives a 720-wide root and 720-high content. In portrait the root fills its parent (-1 is
   * MATCH_PARENT), and the content height comes from a dimension resource.
   */
  private void applyLayout() {
    int fullscreenFlag = 1024;
    ViewGroup.LayoutParams rootParams = this.rootView.getLayoutParams();
    ViewGroup.LayoutParams contentParams = this.contentLayout.getLayoutParams();
    if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
      this.getWindow().setFlags(fullscreenFlag, fullscreenFlag);
      rootParams.width = this.getResources().getDisplayMetrics().heightPixels;
      rootParams.height = -1;
      contentParams.height = rootParams.width;
    }
    else {
      this.getWindow().clearFlags(fullscreenFlag);
      rootParams.width = -1;
      rootParams.height = -1;
      contentParams.height = ((int)this.getResources().getDimension(2131296316));
    }

    this.rootView.setLayoutParams(rootParams);
  }

  /**
   * Hides the overlay shown in onStart and sets result 0 (RESULT_CANCELED). It then calls the
   * framework finish directly, so the overridden finish is not entered again.
   */
  private void dismiss() {
    MainController.overlayFrame.setVisibility(View.GONE);
    this.setResult(0);
    super.finish();
  }

  /**
   * dismiss does the actual finishing, so it runs first; the transition override then applies to
   * that exit.
   */
  public void finish() {
    this.dismiss();
    if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
      this.overridePendingTransition(2130968578, 2130968579);
    }
    else {
      this.overridePendingTransition(2130968577, 2130968576);
    }
  }

  /**
   * The layout is redone before the superclass handles the change, using the orientation reported
   * by the SDK helper.
   */
  public void onConfigurationChanged(Configuration configuration) {
    this.applyLayout();
    super.onConfigurationChanged(configuration);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2130903045);
    this.rootView = this.findViewById(2131165227);
    this.contentLayout = (LinearLayout)this.findViewById(2131165228);
    // applyLayout reads rootView and contentLayout, so it must come after these two lookups.
    this.applyLayout();
    this.alarmList = (ListView)this.findViewById(2131165230);
    this.closeButton = (RelativeLayout)this.findViewById(2131165231);
    this.cancelButton = this.findViewById(2131165232);
    // -1 is the default when the extra is missing; only ids above -1 trigger a lookup.
    long deviceId = this.getIntent().getLongExtra("device_db_id", -1);
    if(deviceId > -1) {
      this.device = DeviceRepositoryImpl.getInstance().findDeviceById(deviceId);
      if(this.device != null) {
        this.alarmItems = this.device.getPendingItems();
      }
    }

    this.closeButton.setOnClickListener(new CloseClickListener(this));
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
    this.itemListener = new AlarmItemSelectListener(this);
    this.adapter = new AlarmOutputAdapter(this, this.alarmItems, this.itemListener);
    this.alarmList.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    // The activity is registered with ActivityStack here and removed again in onDestroy.
    ActivityStack.getInstance().addActivity(this);
  }

  protected void onDestroy() {
    super.onDestroy();
    ActivityStack.getInstance().removeActivity(this);
  }

  protected void onPause() {
    super.onPause();
    // Any pause ends the activity through dismiss.
    this.dismiss();
  }

  protected void onStart() {
    // The overlay is coloured and made visible before the superclass start runs.
    MainController.overlayFrame.setBackgroundColor(this.getResources().getColor(2131230786));
    MainController.overlayFrame.setVisibility(View.VISIBLE);
    super.onStart();
  }
}
