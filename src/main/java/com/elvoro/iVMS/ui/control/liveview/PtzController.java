/*
 * Drives pan, tilt, zoom, focus and preset control for the selected live-view window. Toolbar taps
 * reach togglePtz, which forces window mode 1 and shows the PTZ side panel. Panel buttons, held
 * buttons, arrow pages and visibility changes all end in sendPtzCommand, which dispatches a PTZ
 * CaptureRequest and animates the window, while preset actions run PtzStartTask on a new thread.
 * Delayed and popup work goes through one Handler. playWindow stays null until setPlayWindow runs,
 * and playerSelectionListener must be set before togglePtz.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.core.ptz.command.PtzCommand;
import com.elvoro.iVMS.core.ptz.command.PtzCommandListener;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.task.CaptureDispatcher;
import com.elvoro.iVMS.net.task.CaptureRequest;
import com.elvoro.iVMS.net.task.CaptureType;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.PTZPopFrame;
import com.elvoro.iVMS.ui.component.PageSelectListener;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.component.VisibilityListener;
import com.elvoro.iVMS.ui.component.wheel.NumberPicker;
import com.elvoro.iVMS.ui.component.wheel.NumericWheelAdapter;

import java.util.ArrayList;

public final class PtzController implements OnClickListener, PtzCommandListener, PageSelectListener, VisibilityListener {

   /**
    * True while PTZ mode is on. togglePtz sets it and stopPtz clears it.
    */
   boolean ptzActive = false;
   /**
    * Window that commands target. Its container supplies the surface view handed to the player and
    * the animations.
    */
   PlayItem playWindow;
   PlayerSelectionListener playerSelectionListener;
   private Handler handler;
   Toolbar toolbarB;
   Toolbar toolbarA;
   /**
    * Window mode read just before PTZ forces mode 1, so stopPtz can put the grid back.
    */
   int savedWindowMode;
   /**
    * Set through setPtzSelected by ShowControlsTask and cleared by HideControlsTask and stopPtz.
    * While it is true, several actions first send a stop of command 0.
    */
   private boolean ptzSelected = false;
   /**
    * Open flags for the four sub-panels. onClick reads them to decide whether a tap opens or
    * closes a panel, and hideAllPanels resets all four.
    */
   private boolean tiltPanelOpen = false;
   private boolean zoomPanelOpen = false;
   private boolean focusPanelOpen = false;
   private boolean presetPanelOpen = false;
   private LinearLayout ptzContainer;
   private ImageButton ptzButton;
   private ImageView ptzToggle;
   private ImageButton tiltButton;
   private ImageButton zoomButton;
   private ImageButton focusButton;
   private ImageButton presetButton;
   private ImageView tiltToggle;
   private ImageView zoomToggle;
   private ImageView focusToggle;
   private ImageView presetToggle;
   private LinearLayout tiltLayout;
   private LinearLayout zoomLayout;
   private LinearLayout focusLayout;
   /**
    * Three digit wheels whose values combine into a preset number as hundreds * 100 + tens * 10 +
    * units.
    */
   NumberPicker hundredsPicker;
   NumberPicker tensPicker;
   NumberPicker unitsPicker;
   private LinearLayout presetLayout;
   private Button presetButtonA;
   private Button presetButtonB;
   private Button presetButtonC;
   LiveViewPanel liveViewFragment;
   private PtzStepListener valueListener;
   private RelativeLayout ptzLayout;
   private ActionListener toolbarListener;
   private LinearLayout infoPanelLayout;
   private LinearLayout rightPanel;
   private ImageButton tiltUp;
   private ImageButton tiltDown;
   private ImageButton zoomIn;
   private ImageButton zoomOut;
   private ImageButton focusNear;
   private ImageButton focusFar;
   private OnTouchListener touchListener;
   // Counters of scheduled delayed commands; only the last one to run sends its command
   static int pendingDelayedTasks = 0;
   /**
    * Counts DelayedPtzFlagTask instances, while the field above counts DelayedPtzTask. Because the
    * counters are separate, a pending task of one kind never stops the other kind from sending.
    */
   static int pendingZoomTasks = 0;


   /**
    * Takes every view from the panel's toolbars, info panel, right panel and header layout, so the
    * panel must already have them inflated. Portrait toggles sit in the info panel and landscape
    * buttons in the right panel, and both sets route to the same onClick cases.
    */
   public PtzController(LiveViewPanel fragment) {

      this.liveViewFragment = fragment;
      this.toolbarListener = new PtzToolbarListener(this);

      this.touchListener = new PtzTouchListener(this);
      this.valueListener = new PtzValueListener(this);
      // The no-argument Handler binds to the looper of the thread that builds the controller, so
      // every posted task runs there.
      this.handler = new Handler();
      this.toolbarA = this.liveViewFragment.getTopToolbar();
      this.toolbarB = this.liveViewFragment.getBottomToolbar();
      this.toolbarA.addListener(this.toolbarListener);
      this.toolbarB.addListener(this.toolbarListener);
      this.infoPanelLayout = this.liveViewFragment.getInfoPanel();
      this.ptzToggle = (ImageView)this.infoPanelLayout.findViewById(R.id.ptz_toggle);
      this.ptzToggle.setOnClickListener(this);
      this.tiltToggle = (ImageView)this.infoPanelLayout.findViewById(R.id.tilt_toggle);
      this.tiltToggle.setOnClickListener(this);
      this.zoomToggle = (ImageView)this.infoPanelLayout.findViewById(R.id.zoom_toggle);
      this.zoomToggle.setOnClickListener(this);
      this.focusToggle = (ImageView)this.infoPanelLayout.findViewById(R.id.focus_toggle);
      this.focusToggle.setOnClickListener(this);
      this.presetToggle = (ImageView)this.infoPanelLayout.findViewById(R.id.preset_toggle);
      this.presetToggle.setOnClickListener(this);
      this.rightPanel = this.liveViewFragment.getRightPanel();
      this.ptzButton = (ImageButton)this.rightPanel.findViewById(R.id.ptz_button);
      this.ptzButton.setOnClickListener(this);
      this.tiltButton = (ImageButton)this.rightPanel.findViewById(R.id.tilt_button);
      this.tiltButton.setOnClickListener(this);
      this.zoomButton = (ImageButton)this.rightPanel.findViewById(R.id.zoom_button);
      this.zoomButton.setOnClickListener(this);
      this.focusButton = (ImageButton)this.rightPanel.findViewById(R.id.focus_button);
      this.focusButton.setOnClickListener(this);
      this.presetButton = (ImageButton)this.rightPanel.findViewById(R.id.preset_button);
      this.presetButton.setOnClickListener(this);
      this.ptzLayout = this.liveViewFragment.getHeaderLayout();
      this.ptzLayout.setOnClickListener(this);
      this.ptzContainer = (LinearLayout)this.ptzLayout.findViewById(R.id.ptz_container);
      this.tiltLayout = (LinearLayout)this.ptzLayout.findViewById(R.id.tilt_layout);
      this.tiltUp = (ImageButton)this.ptzLayout.findViewById(R.id.tilt_up);
      this.tiltDown = (ImageButton)this.ptzLayout.findViewById(R.id.tilt_down);
      // Tilt, zoom and focus buttons use the touch listener rather than a click, so a command runs
      // for as long as the button is held.
      this.tiltUp.setOnTouchListener(this.touchListener);
      this.tiltDown.setOnTouchListener(this.touchListener);
      this.zoomLayout = (LinearLayout)this.ptzLayout.findViewById(R.id.zoom_layout);
      this.zoomIn = (ImageButton)this.ptzLayout.findViewById(R.id.zoom_in);
      this.zoomOut = (ImageButton)this.ptzLayout.findViewById(R.id.zoom_out);
      this.zoomIn.setOnTouchListener(this.touchListener);
      this.zoomOut.setOnTouchListener(this.touchListener);
      this.focusLayout = (LinearLayout)this.ptzLayout.findViewById(R.id.focus_layout);
      this.focusNear = (ImageButton)this.ptzLayout.findViewById(R.id.focus_in);
      this.focusFar = (ImageButton)this.ptzLayout.findViewById(R.id.focus_out);
      this.focusNear.setOnTouchListener(this.touchListener);
      this.focusFar.setOnTouchListener(this.touchListener);
      this.presetLayout = (LinearLayout)this.ptzLayout.findViewById(R.id.preset_layout);
      this.hundredsPicker = (NumberPicker)this.ptzLayout.findViewById(R.id.hundreds_picker);
      // The hundreds wheel spans 0 to 2, so the wheels can reach 299. PtzValueListener pulls such
      // values back into 1..256.
      this.hundredsPicker.setAdapter(new NumericWheelAdapter(0, 2, "%d"));
      this.hundredsPicker.setCyclic(true);
      this.hundredsPicker.addChangingListener(this.valueListener);
      this.tensPicker = (NumberPicker)this.ptzLayout.findViewById(R.id.tens_picker);
      this.tensPicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
      this.tensPicker.setCyclic(true);
      this.tensPicker.addChangingListener(this.valueListener);
      this.unitsPicker = (NumberPicker)this.ptzLayout.findViewById(R.id.units_picker);
      this.unitsPicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
      this.unitsPicker.setCyclic(true);
      this.unitsPicker.addChangingListener(this.valueListener);
      this.presetButtonC = (Button)this.ptzLayout.findViewById(R.id.call_button);
      this.presetButtonC.setOnClickListener(this);
      this.presetButtonA = (Button)this.ptzLayout.findViewById(R.id.set_button);
      this.presetButtonA.setOnClickListener(this);
      this.presetButtonB = (Button)this.ptzLayout.findViewById(R.id.clear_button);
      this.presetButtonB.setOnClickListener(this);
   }

   /**
    * Posts a DelayedPtzTask that sends a stop of the same command after one second.
    * onVisibilityChanged uses it to end its short tilt pulse.
    */
   private void scheduleShowPanel(int command, PlayItem playItem) {
      this.handler.postDelayed(new DelayedPtzTask(this, command, playItem), 1000L);
   }

   /**
    * Does nothing unless playItem is PLAYING. The PtzCommand is built on the surface view of
    * this.playWindow, with this controller as its PtzCommandListener, and is sent to
    * CaptureDispatcher as a one-item PTZ request list.
    */
   void sendPtzCommand(int command, boolean stop, int param, PlayItem playItem) {
      if(PlayState.PLAYING == playItem.getState()) {
         PtzCommand command1 = new PtzCommand(this.playWindow.container.getSurfaceView(), stop, command, param, this);
         CaptureRequest request = new CaptureRequest(CaptureType.PTZ, false, command1);
         ArrayList list = new ArrayList();
         list.add(request);
         CaptureDispatcher.getInstance().dispatch(list);
         // Direction codes 1 to 8 drive the position animation. Codes 9 and 10, the tilt codes
         // from mapViewIdToCommand, drive the arrow animation. Any other code animates nothing.
         switch(command) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            this.playWindow.container.setPtzPositionAnimation(stop, command);
            break;
         case 9:
         case 10:
            this.playWindow.container.setPtzArrowAnimation(stop, command);
         }
      }

   }

   /**
    * Flips PTZ mode. Turning it on needs a playing window and otherwise returns with nothing
    * changed. The mode is saved before the switch below so stopPtz can restore it, and
    * window-group touch stays off until stopPtz turns it back on.
    */
   void togglePtz() {
      if(this.ptzActive) {
         this.stopPtz();
      } else {
         if(PlayState.PLAYING != this.playWindow.getState()) {
            return;
         }

         this.savedWindowMode = this.liveViewFragment.getWindowGroup().getWindowMode();
         this.playerSelectionListener.onPlayWindowSelected(this.playWindow);
         this.ptzActive = true;
         this.setPtzLayoutVisible(true);
         // Modes above 1 are forced to 1. stopPtz restores savedWindowMode only if the mode is
         // still 1 when it runs.
         if(this.liveViewFragment.getWindowGroup().getWindowMode() > 1) {
            this.liveViewFragment.getWindowGroup().setWindowMode(1);
         }

         this.toolbarA.setItemSelected(ActionType.PTZ, true);
         this.toolbarB.setItemSelected(ActionType.PTZ, true);
         this.liveViewFragment.getWindowGroup().setIsTouchEnable(false);
      }

   }

   /**
    * Maps a control view id to its PTZ code: tilt 9 and 10, zoom 11 and 12, focus 13 and 14,
    * preset set 19, clear 20, call 21, and ptz_toggle 0. Any other id gives -1.
    */
   static int mapViewIdToCommand(int viewId) {
      int command = -1;
      switch(viewId) {
      case R.id.tilt_up:
         command = 9;
         break;
      case R.id.tilt_down:
         command = 10;
         break;
      case R.id.zoom_in:
         command = 11;
         break;
      case R.id.zoom_out:
         command = 12;
         break;
      case R.id.focus_in:
         command = 13;
         break;
      case R.id.focus_out:
         command = 14;
         break;
      case R.id.call_button:
         command = 21;
         break;
      case R.id.set_button:
         command = 19;
         break;
      case R.id.clear_button:
         command = 20;
         break;
      case R.id.ptz_toggle:
         command = 0;
      }

      return command;
   }

   /**
    * Posts a ShowPtzPopupTask, so callers on other threads, such as PtzStartTask, get the popup
    * shown on the handler's thread.
    */
   void schedulePtzShow(int index) {
      this.handler.post(new ShowPtzPopupTask(this, index));
   }

   /**
    * Hides each sub-panel, clears all four open flags, then hides the whole header layout, because
    * the panel setters hide only their own layout.
    */
   private void hideAllPanels() {
      this.setTiltPanelVisible(false);
      this.setZoomPanelVisible(false);
      this.setFocusPanelVisible(false);
      this.setPresetPanelVisible(false);
      this.tiltPanelOpen = false;
      this.zoomPanelOpen = false;
      this.focusPanelOpen = false;
      this.presetPanelOpen = false;
      this.hidePtzLayout();
   }

   /**
    * Does nothing when no window is set. Otherwise it restores the saved mode if still in mode 1,
    * reports deselection, hides the side panel and every sub-panel, clears ptzActive and
    * ptzSelected, unselects both toolbar PTZ items and re-enables window-group touch.
    */
   public final void stopPtz() {
      if(this.playWindow != null) {
         if(this.liveViewFragment.getWindowGroup().getWindowMode() == 1) {
            this.liveViewFragment.getWindowGroup().setWindowMode(this.savedWindowMode);
         }

         this.playerSelectionListener.onPlayWindowDeselected(this.playWindow);
         // The chained assignments clear both flags and reuse the same false value for each call
         // below.
         boolean toggleState = this.ptzActive = false;
         this.setPtzLayoutVisible(toggleState);
         toggleState = this.ptzSelected = false;
         this.setTopToggleSelected(toggleState);
         this.hideAllPanels();
         this.toolbarA.setItemSelected(ActionType.PTZ, toggleState);
         this.toolbarB.setItemSelected(ActionType.PTZ, toggleState);
         this.liveViewFragment.getWindowGroup().setIsTouchEnable(true);
      }

   }

   public final void setSavedWindowMode(int mode) {
      this.savedWindowMode = mode;
   }

   @Override
   public final void onPageSelected(int page, boolean stop, boolean delayed) {
      // Starts at 1 so the pre-stop below passes true, and page 6 keeps this 1 as its direction
      // command.
      int command = 1;
      if(this.ptzSelected) {
         this.sendPtzCommand(0, command != 0, 4, this.playWindow);
      }

      // Map the arrow direction to its PTZ command
      switch(page) {
      case 0:
         command = 4;
         break;
      case 1:
         command = 8;
         break;
      case 2:
         command = 2;
         break;
      case 3:
         command = 6;
         break;
      case 4:
         command = 3;
         break;
      case 5:
         command = 5;
         break;
      case 6:
         break;
      case 7:
         command = 7;
         break;
      default:
         command = -1;
      }

      // When delayed, a DelayedPtzFlagTask sends after one second, and only the last of
      // overlapping tasks sends. For example, three pages inside a second give one command.
      // Otherwise the command goes out at once with speed 4.
      if(delayed) {
         PlayItem playItem = this.playWindow;
         this.handler.postDelayed(new DelayedPtzFlagTask(this, command, stop, playItem), 1000L);
      } else {
         this.sendPtzCommand(command, stop, 4, this.playWindow);
      }

   }

   /**
    * A non-delayed start shows a popup with item as its count. A delayed event for command 0 posts
    * the task that sets or clears ptzSelected and the toggle's selected look. Other combinations
    * do nothing.
    */
   @Override
   public final void onPtzTouchEvent(int command, boolean stop, boolean delayed, int item) {
      if(!delayed && !stop) {
         this.schedulePtzShow(item);
      }

      if(command == 0 && delayed) {
         if(!stop) {
            this.handler.post(new ShowControlsTask(this));
         } else {
            this.handler.post(new HideControlsTask(this));
         }
      }

   }

   public final void setPlayerSelectionListener(PlayerSelectionListener listener) {
      this.playerSelectionListener = listener;
   }

   /**
    * Stores the window. A playing ChannelStream of type 3 disables both toolbar PTZ items. Any
    * other playing window enables them and makes this controller the arrow and zoom listener of
    * the window's PTZ pop frame. A null or non-playing window just leaves the items enabled.
    */
   public final void setPlayWindow(PlayItem playWindow) {
      this.playWindow = playWindow;
      if(playWindow != null && this.playWindow.getState() == PlayState.PLAYING) {
         BaseEntry item = playWindow.stream;
         if(item instanceof ChannelStream && item.type == 3) {
            this.toolbarA.setItemEnabled(ActionType.PTZ, false);
            this.toolbarB.setItemEnabled(ActionType.PTZ, false);
         } else {
            this.toolbarA.setItemEnabled(ActionType.PTZ, true);
            this.toolbarB.setItemEnabled(ActionType.PTZ, true);
            PTZPopFrame frame = this.playWindow.container.getPTZPopFrame();
            frame.setOnArrowActionListener(this);
            frame.setOnZoomActionListener(this);
         }
      } else {
         this.toolbarA.setItemEnabled(ActionType.PTZ, true);
         this.toolbarB.setItemEnabled(ActionType.PTZ, true);
      }

   }

   @Override
   public final void onVisibilityChanged(boolean visible) {
      if(this.ptzSelected) {
         this.sendPtzCommand(0, true, 4, this.playWindow);
      }

      if(visible) {
         this.sendPtzCommand(9, false, 4, this.playWindow);
         this.scheduleShowPanel(9, this.playWindow);
      } else {
         this.sendPtzCommand(10, false, 4, this.playWindow);
         this.scheduleShowPanel(10, this.playWindow);
      }

   }

   public final void hidePtzLayout() {
      this.ptzLayout.setVisibility(View.GONE);
   }

   /**
    * Landscape marks the right-panel button and portrait the info-panel toggle, matching the panel
    * that setPtzLayoutVisible shows in each orientation.
    */
   public final void setTopToggleSelected(boolean selected) {
      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.ptzButton.setSelected(selected);
      } else {
         this.ptzToggle.setSelected(selected);
      }
   }

   /**
    * In portrait the margin is the toolbar height plus half the leftover height. For example,
    * contentHeight 1000, liveWindowHeight 300 and mode 2 give (1000-600-1+2)/2 = 200 after integer
    * division. The container's params must be RelativeLayout.LayoutParams.
    */
   public final void adjustBottomMargin() {
      int margins;
      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         // Landscape uses a fixed dimension, truncated from float pixels to int.
         margins = (int)this.liveViewFragment.getContext().getResources().getDimension(R.dimen.ptz_layout_margin);
      } else {
         margins = (int)this.liveViewFragment.getContext().getResources().getDimension(R.dimen.toolbar_height_vertical) + (CustomApplication.getInstance().getSdkHelper().contentHeight - CustomApplication.getInstance().getSdkHelper().liveWindowHeight * this.liveViewFragment.getSelectedMode() + -1 + this.liveViewFragment.getSelectedMode()) / 2;
      }

      ((RelativeLayout.LayoutParams)this.ptzContainer.getLayoutParams()).bottomMargin = margins;
   }

   /**
    * Showing also makes the header layout visible, but hiding leaves it up, so callers use
    * hidePtzLayout or hideAllPanels for that. The zoom, focus and preset setters follow the same
    * pattern.
    */
   public final void setTiltPanelVisible(boolean visible) {
      if(visible) {
         this.ptzLayout.setVisibility(View.VISIBLE);
         this.tiltLayout.setVisibility(View.VISIBLE);
      } else {
         this.tiltLayout.setVisibility(View.GONE);
      }

      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.tiltButton.setSelected(visible);
      } else {
         this.tiltToggle.setSelected(visible);
      }
   }

   public final int getSavedWindowMode() {
      return this.savedWindowMode;
   }

   public final void setZoomPanelVisible(boolean visible) {
      if(visible) {
         this.ptzLayout.setVisibility(View.VISIBLE);
         this.zoomLayout.setVisibility(View.VISIBLE);
      } else {
         this.zoomLayout.setVisibility(View.GONE);
      }

      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.zoomButton.setSelected(visible);
      } else {
         this.zoomToggle.setSelected(visible);
      }
   }

   public final boolean isPtzActive() {
      return this.ptzActive;
   }

   public final void setFocusPanelVisible(boolean visible) {
      if(visible) {
         this.ptzLayout.setVisibility(View.VISIBLE);
         this.focusLayout.setVisibility(View.VISIBLE);
      } else {
         this.focusLayout.setVisibility(View.GONE);
      }

      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.focusButton.setSelected(visible);
      } else {
         this.focusToggle.setSelected(visible);
      }
   }

   public final boolean isPtzSelected() {
      return this.ptzSelected;
   }

   /**
    * Each opening resets the wheels to 0, 0, 1, which is preset 1, without animation, so a stale
    * number is never reused.
    */
   public final void setPresetPanelVisible(boolean visible) {
      if(visible) {
         this.hundredsPicker.setCurrentItem(0, false);
         this.tensPicker.setCurrentItem(0, false);
         this.unitsPicker.setCurrentItem(1, false);
         this.ptzLayout.setVisibility(View.VISIBLE);
         this.presetLayout.setVisibility(View.VISIBLE);
      } else {
         this.presetLayout.setVisibility(View.GONE);
      }

      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.presetButton.setSelected(visible);
      } else {
         this.presetToggle.setSelected(visible);
      }
   }

   public final boolean isTiltPanelOpen() {
      return this.tiltPanelOpen;
   }

   /**
    * Landscape shows or hides only the right panel and portrait only the info panel. The other
    * orientation's panel is left as it is.
    */
   public final void setPtzLayoutVisible(boolean visible) {
      boolean isWhite = CustomApplication.getInstance().getSdkHelper().isLandscape();
      if(visible) {
         if(isWhite) {
            this.rightPanel.setVisibility(View.VISIBLE);
         } else {
            this.infoPanelLayout.setVisibility(View.VISIBLE);
         }
      } else if(isWhite) {
         this.rightPanel.setVisibility(View.GONE);
      } else {
         this.infoPanelLayout.setVisibility(View.GONE);
      }

   }

   public final void setPtzSelected(boolean selected) {
      this.ptzSelected = selected;
   }

   public final boolean isZoomPanelOpen() {
      return this.zoomPanelOpen;
   }

   public final boolean isFocusPanelOpen() {
      return this.focusPanelOpen;
   }

   public final boolean isPresetPanelOpen() {
      return this.presetPanelOpen;
   }

   @Override
   public final void onClick(View v) {
      // Panel taps toggle. An open panel is closed together with the header layout. A closed one
      // opens after hideAllPanels closes the rest, and that call must come first because it hides
      // the header layout that the setter then shows again.
      switch(v.getId()) {
      case R.id.ptz_button:
      case R.id.ptz_toggle:
         // The PTZ control sends command 0 with stop equal to ptzSelected, so one tap stops an
         // active command 0 and the next starts one.
         if(this.ptzSelected) {
            this.sendPtzCommand(0, true, 4, this.playWindow);
            return;
         }

         this.sendPtzCommand(0, false, 4, this.playWindow);
         return;
      case R.id.tilt_button:
      case R.id.tilt_toggle:
         if(this.tiltPanelOpen) {
            this.setTiltPanelVisible(false);
            this.tiltPanelOpen = false;
            this.hidePtzLayout();
            return;
         }

         this.hideAllPanels();
         this.setTiltPanelVisible(true);
         this.tiltPanelOpen = true;
         return;
      case R.id.zoom_button:
      case R.id.zoom_toggle:
         if(this.zoomPanelOpen) {
            this.setZoomPanelVisible(false);
            this.zoomPanelOpen = false;
            this.hidePtzLayout();
            return;
         }

         this.hideAllPanels();
         this.setZoomPanelVisible(true);
         this.zoomPanelOpen = true;
         return;
      case R.id.focus_button:
      case R.id.focus_toggle:
         if(this.focusPanelOpen) {
            this.setFocusPanelVisible(false);
            this.focusPanelOpen = false;
            this.hidePtzLayout();
            return;
         }

         this.hideAllPanels();
         this.setFocusPanelVisible(true);
         this.focusPanelOpen = true;
         return;
      case R.id.preset_button:
      case R.id.preset_toggle:
         if(this.presetPanelOpen) {
            this.setPresetPanelVisible(false);
            this.presetPanelOpen = false;
            this.hidePtzLayout();
            return;
         }

         this.hideAllPanels();
         this.setPresetPanelVisible(true);
         this.presetPanelOpen = true;
         return;
      case R.id.device_info_data_layout:
         this.hideAllPanels();
         return;
      case R.id.set_button:
      case R.id.clear_button:
      case R.id.call_button:
         // Preset actions combine the wheels; for example 1, 2, 8 give 128. Values outside 1..256
         // show a toast and send nothing.
         int hundreds = this.hundredsPicker.getCurrentItem();
         int tens = this.tensPicker.getCurrentItem();
         int units = this.unitsPicker.getCurrentItem();
         int presetId = hundreds * 100 + tens * 10 + units;
         if(presetId > 0 && presetId <= 256) {
            if(this.ptzSelected) {
               this.sendPtzCommand(0, true, 4, this.playWindow);
            }

            // Set, clear and call become 19, 20 and 21. The player call runs on a new thread
            // through PtzStartTask, and only for a playing window.
            int command = mapViewIdToCommand(v.getId());
            if(PlayState.PLAYING == this.playWindow.getState()) {
               (new Thread(new PtzStartTask(this, command, presetId))).start();
            }
         } else {
            ToastUtil.showMessage(this.liveViewFragment.getContext(), R.string.msg_invalid_aux);
            return;
         }
      default:
      }
   }



}
