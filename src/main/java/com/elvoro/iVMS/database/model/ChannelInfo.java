/*
 * Holds one channel's device id, number, type, stream type and name; deviceId and streamType start
 * at -1.
 */
package com.elvoro.iVMS.database.model;

public final class ChannelInfo
{
	public long deviceId = -1L;
	public long channelId = 0l;
	public int channelType = 0;
	public int channelNo = 0;
	public int reserve1 = 0;
	public int streamType = -1;
	public String channelName = null;
	private String alias = "";
	private String remark = "";
	
}
