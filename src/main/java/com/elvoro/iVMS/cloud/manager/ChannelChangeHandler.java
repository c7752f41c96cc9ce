/*
 * Adapts the channel-added callback from the device repository by forwarding each ChannelStream to
 * its CloudMessageManager, which renames matching messages.
 */
package com.elvoro.iVMS.cloud.manager;

import com.elvoro.iVMS.device.api.OnChannelAddedListener;
import com.elvoro.iVMS.entity.stream.ChannelStream;

final class ChannelChangeHandler implements OnChannelAddedListener
{

  /**
   * Set once in the constructor; every callback goes to this same manager.
   */
  final CloudMessageManager owner; // CloudMessageManager the changes are forwarded to

  ChannelChangeHandler(CloudMessageManager instance)
  {
    owner = instance;
  }

  @Override
  public final void onChannelAdded(ChannelStream channel)
  {
    owner.onChannelNameChanged(channel);
  }
}
