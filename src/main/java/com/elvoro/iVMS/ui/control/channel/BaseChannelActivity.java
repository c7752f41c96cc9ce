/*
 * Base for screens that pick channels from an expandable list. loadGroups builds one group per
 * device that has channels: first from the local device repository, then from DeviceManager's
 * devices, but only while the EZVIZ account is logged in. Each channel's checked flag comes from
 * the subclass's isSelectable. groupList holds every group in display order, while localGroups and
 * ezvizGroups hold the same objects split by source, and the counting methods walk those two
 * lists. onCreate creates the login listener that finish later removes, and refreshData reloads
 * through a ChannelLoadTask.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.common.constant.ChannelGroupType;
import com.elvoro.iVMS.ui.component.ChannelExpandableListView;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.main.MainController;
import com.elvoro.iVMS.ui.control.playback.PlaybackChannelListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseChannelActivity extends BaseActivity
{
  public ChannelExpandableListView channelListView;
  public ChannelListAdapter adapter = null;
  /**
   * All groups in the order loadGroups adds them, local devices before EZVIZ devices.
   */
  public List groupList = new ArrayList();
  public ArrayList localGroups = new ArrayList();
  public ArrayList ezvizGroups = new ArrayList();
  Handler handler = new RefreshHandler(this);
  /**
   * Set in onCreate and passed to EzvizAccountManager.removeListener in finish.
   */
  protected AccountListener sdkSession;

  /**
   * Turns a camera's alarm entries into a DEVICE_LOCAL group. loadGroups passes listType 1 for
   * ChannelListActivity and 2 for PlaybackChannelListActivity.
   */
  private ChannelGroup buildGroup(Camera2 camera, int listType)
  {
    ArrayList channels = new ArrayList();
    Iterator iterator = camera.getAlarmEntries().iterator();
    while (iterator.hasNext())
    {
      ChannelStream stream = (ChannelStream)iterator.next();
      // the playback list leaves out entries of type 3
      if ((3 == stream.type) && (2 == listType))
        continue;
      // Each channel carries the camera's location, record id and selected flag, plus the stream's
      // type, index and title.
      ChannelItem channel = new AnalogChannel(camera.getLocation(), camera.getRecordId(), stream.type, stream.index, stream.title, camera.isSelected());
      // The subclass decides the initial checked state, so the same data can start checked on one
      // screen and unchecked on another.
      channel.checked = isSelectable(channel);
      channels.add(channel);
    }
    return new ChannelGroup(camera.getTitle(), camera.getLocation(), camera.getRecordId(), camera.state, channels, ChannelGroupType.DEVICE_LOCAL, camera.isSelected());
  }

  // Counts the checked channels of all groups except the given one.
  protected final int countSelected(ChannelGroup group)
  {
    int count = 0;
    // Groups are matched by groupId for local groups and by deviceName for EZVIZ groups. Any other
    // group type returns 0.
    if (group.type == ChannelGroupType.DEVICE_LOCAL)
    {
      Iterator localIterator = this.localGroups.iterator();
      while (localIterator.hasNext())
      {
        ChannelGroup other = (ChannelGroup)localIterator.next();
        if (other.groupId != group.groupId)
        {
          Iterator itemIterator = other.channels.iterator();
          while (itemIterator.hasNext())
            if (((ChannelItem)itemIterator.next()).checked)
              count++;
        }
      }
      Iterator ezvizIterator = this.ezvizGroups.iterator();
      while (ezvizIterator.hasNext())
      {
        Iterator itemIterator = ((ChannelGroup2)ezvizIterator.next()).channels.iterator();
        while (itemIterator.hasNext())
          if (((ChannelItem)itemIterator.next()).checked)
            count++;
      }
    }
    else if (group.type == ChannelGroupType.DEVICE_EZVIZ)
    {
      Iterator ezvizIterator = this.ezvizGroups.iterator();
      while (ezvizIterator.hasNext())
      {
        ChannelGroup other = (ChannelGroup)ezvizIterator.next();
        if (!other.deviceName.equals(group.deviceName))
        {
          Iterator itemIterator = other.channels.iterator();
          while (itemIterator.hasNext())
            if (((ChannelItem)itemIterator.next()).checked)
              count++;
        }
      }
      Iterator localIterator = this.localGroups.iterator();
      while (localIterator.hasNext())
      {
        Iterator itemIterator = ((ChannelGroup2)localIterator.next()).channels.iterator();
        while (itemIterator.hasNext())
          if (((ChannelItem)itemIterator.next()).checked)
            count++;
      }
    }
    return count;
  }

  /**
   * Only appends to groupList, localGroups and ezvizGroups. Devices are not de-duplicated against
   * groups already in the lists.
   */
  protected void loadGroups()
  {
    Iterator deviceIterator = DeviceRepositoryImpl.getInstance().getDevices().iterator();
    while (deviceIterator.hasNext())
    {
      Camera2 camera = (Camera2)deviceIterator.next();
      // Cameras without entries are skipped, so no group is ever empty.
      if (camera.getAlarmEntryCount() <= 0)
        continue;
      ChannelGroup localGroup;
      // The list type comes from the concrete subclass, which decides whether type 3 streams are
      // kept.
      if ((this instanceof ChannelListActivity))
        localGroup = buildGroup(camera, 1);
      else if ((this instanceof PlaybackChannelListActivity))
        localGroup = buildGroup(camera, 2);
      else
        localGroup = null;
      this.groupList.add(localGroup);
      this.localGroups.add(localGroup);
    }
    // When the EZVIZ account is in any state other than EZVIZ_LOGIN, only local groups are loaded.
    if (LoginState.EZVIZ_LOGIN != EzvizAccountManager.getInstance().getState())
      return;
    Iterator ezvizIterator = DeviceManager.getInstance().getChannels().iterator();
    while (ezvizIterator.hasNext())
    {
      Device device = (Device)ezvizIterator.next();
      if (device.getEntryCount() <= 0)
        continue;
      ArrayList channels = new ArrayList();
      Iterator entryIterator = device.getEntries().iterator();
      while (entryIterator.hasNext())
      {
        ChannelInfo info = (ChannelInfo)entryIterator.next();
        // EZVIZ channels take their name from the entry and their record id and selected flag from
        // the owning device.
        ChannelItem channel = new IpChannel(info.name, device.getRecordId(), info.index, info.title, device.isSelected());
        channel.checked = isSelectable(channel);
        channels.add(channel);
      }
      ChannelGroup ezvizGroup = new ChannelGroup(device.getTitle(), device.getLocation(), device.getRecordId(), device.state, channels, ChannelGroupType.DEVICE_EZVIZ, device.isSelected());
      this.groupList.add(ezvizGroup);
      this.ezvizGroups.add(ezvizGroup);
    }
  }

  protected abstract boolean isSelectable(ChannelItem channel);

  /**
   * channelListView must already be assigned, or this call throws a NullPointerException.
   */
  public final void bindRefresh()
  {
    this.channelListView.setOnRefreshCallback(new ActivityCallbackListener(this));
  }

  protected final void refreshData()
  {
    // Loads on an AsyncTask. Results are delivered to ChannelDataListener rather than returned
    // here.
    new ChannelLoadTask(new ChannelDataListener(this)).execute(new Object[] { null, null, null });
  }

  /**
   * Unlike countSelected, excludes nothing. For example, 2 checked local channels and 1 checked
   * EZVIZ channel give 3.
   */
  public final int countChecked()
  {
    int count = 0;
    Iterator localIterator = this.localGroups.iterator();
    while (localIterator.hasNext())
    {
      ChannelGroup2 group = (ChannelGroup2)localIterator.next();
      Iterator itemIterator = group.channels.iterator();
      while (itemIterator.hasNext())
        if (((ChannelItem)itemIterator.next()).checked)
          count++;
    }
    Iterator ezvizIterator = this.ezvizGroups.iterator();
    while (ezvizIterator.hasNext())
    {
      ChannelGroup2 group = (ChannelGroup2)ezvizIterator.next();
      Iterator itemIterator = group.channels.iterator();
      while (itemIterator.hasNext())
        if (((ChannelItem)itemIterator.next()).checked)
          count++;
    }
    return count;
  }

  @Override
  public void finish()
  {
    // On tablets the shared overlay frame is hidden before closing.
    if (CustomApplication.getInstance().getSdkHelper().isTablet())
      MainController.overlayFrame.setVisibility(View.GONE);
    // The listener is removed before super.finish so that no login-state callback reaches a
    // closing activity.
    EzvizAccountManager.getInstance().removeListener(this.sdkSession);
    super.finish();
    // overridePendingTransition must follow finish to take effect. There is no enter animation
    // (0), and the exit animation differs between tablet and phone.
    if (CustomApplication.getInstance().getSdkHelper().isTablet())
    {
      overridePendingTransition(0, 2130968579);
      return;
    }
    overridePendingTransition(0, 2130968581);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Created only after super.onCreate, so sdkSession is null until then.
    this.sdkSession = new LoginStateListener(this);
  }
}
