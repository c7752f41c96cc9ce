/*
 * Channel group that also holds a numeric id; name, items and type go to the base class, and the
 * id stays public here.
 */
package com.elvoro.iVMS.ui.control.channel.entry;

import com.elvoro.iVMS.common.constant.ChannelGroupType;
import com.elvoro.iVMS.ui.control.channel.ChannelGroup2;

import java.util.ArrayList;

public final class FavoriteGroup extends ChannelGroup2
{
    public long groupId;
    
    public FavoriteGroup(long id, String name, ArrayList items, ChannelGroupType type) 
    {
        super(name, items, type);
        
        this.groupId = id;
    }
}
