/*
 * The group kinds are local device, cloud device and favourite; no other kinds exist.
 */
package com.elvoro.iVMS.common.constant;

/** Kind of a group in the channel lists. */
public enum ChannelGroupType {
	DEVICE_LOCAL, DEVICE_EZVIZ, FAVORITE
}
