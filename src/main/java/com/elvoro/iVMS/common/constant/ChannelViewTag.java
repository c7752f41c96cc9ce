/*
 * Separates favourite groups from their items, and local channels from device rows.
 */
package com.elvoro.iVMS.common.constant;

/** Tag a channel list row carries under R.id.channel_view_type. */
public enum ChannelViewTag {
	FAVORITE, FAVORITE_ITEM, CHANNEL_LOCAL, DEVICE_LOCAL, DEVICE_EZVIZ
}
