/*
 * Holds the state for launching alarm outputs from the live view: the current live item, the host
 * panel with its two toolbars, and whether the activity was launched. One AlarmMenuItemListener is
 * registered on both toolbars.
 */
package com.elvoro.iVMS.ui.control.liveview.alarmOutput;

import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.LiveViewPanel;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;

public final class AlarmOutputController {
  /**
   * Set from outside; the menu listener does nothing while it is null or not playing.
   */
  public PlayItem liveItem;
  LiveViewPanel host;
  public boolean launched;
  public Toolbar topToolbar;
  public Toolbar bottomToolbar;

  public AlarmOutputController(LiveViewPanel host) {
    super();
    this.host = host;
    this.topToolbar = host.getTopToolbar();
    this.bottomToolbar = host.getBottomToolbar();
    AlarmMenuItemListener listener = new AlarmMenuItemListener(this);
    this.topToolbar.addListener(listener);
    this.bottomToolbar.addListener(listener);
  }
}
