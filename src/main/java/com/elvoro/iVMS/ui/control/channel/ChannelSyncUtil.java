/*
 * Walks every item of every group and copies the given item's checked flag onto the items that
 * match it.
 */
package com.elvoro.iVMS.ui.control.channel;

import java.util.Iterator;
import java.util.List;

public final class ChannelSyncUtil {

	/** Copies the check state of the item to the same channel in all other groups. */
	public static void syncCheckState(ChannelItem item, List groups) {
		Iterator groupIterator = groups.iterator();
		while (groupIterator.hasNext()) {
			Iterator channelIterator = (((ChannelGroup2) groupIterator.next()).channels).iterator();
			while (channelIterator.hasNext()) {
				ChannelItem other = (ChannelItem) channelIterator.next();
				// The item itself is skipped, and only items of the same type are compared. Type 0
				// items match on channelId, channelNo and source, and type 1 items match on
				// deviceId and source. Example: a type 0 item with channelId 5, channelNo 2 and
				// source 1 updates each other type 0 item with those three values.
				if (other != item && other.type == item.type) {
					switch (other.type) {
					case 0:
						if (other.type != item.type)
							break;
						if (other.channelId != item.channelId)
							break;
						if (other.channelNo != item.channelNo)
							break;
						if (other.source != item.source)
							break;
						other.checked = item.checked;
						break;
					case 1:
						if (other.type != item.type)
							break;
						if (!other.deviceId.equals(item.deviceId))
							break;
						if (other.source != item.source)
							break;
						other.checked = item.checked;
						break;
					}
				}
			}
		}
	}
}
