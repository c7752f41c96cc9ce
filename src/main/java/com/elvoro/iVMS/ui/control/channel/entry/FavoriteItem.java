/*
 * A channel list entry for a favorite: it carries everything ChannelItem holds, plus a sort key
 * and a user label of its own.
 */
package com.elvoro.iVMS.ui.control.channel.entry;

import com.elvoro.iVMS.ui.control.channel.ChannelItem;

public final class FavoriteItem extends ChannelItem
{
    /**
     * Private and never read within this class after construction.
     */
    private long sortKey;
    
    public String label;
    
    /**
     * Only sortKey and label are kept here; every other argument goes to the superclass.
     */
    public FavoriteItem(int sourceType, String sourceAddress, long sortKey, long channelId, int channelNo,
            int currentStreamType, String channelName, String label, boolean expanded)
    {
        // The channel fields go to ChannelItem first, because Java runs the superclass constructor
        // before any field of this class can be set.
        super(sourceType, sourceAddress, channelId, channelNo, currentStreamType, channelName, expanded);
        
        this.label = "";
        
        this.sortKey = sortKey;
        this.label = label;
    }
}
