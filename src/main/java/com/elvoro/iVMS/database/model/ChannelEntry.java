/*
 * Holds one selectedchannel row, with every field starting at -1 or null, and sorts entries by
 * reserve2.
 */
package com.elvoro.iVMS.database.model;

/** Selected-channel database table record's model */
public final class ChannelEntry implements Comparable
{
	@Override
	public final int compareTo(Object another) {
		// Sorts in ascending order of reserve2, e.g. 3 against 5 gives -1; an object of any other
		// type throws ClassCastException.
		return reserve2 > ((ChannelEntry) another).reserve2 ? 1:
			reserve2 == ((ChannelEntry) another).reserve2 ? 0: -1;
	}
	
	public int reserve1 = -1;
	public final int b() { return reserve1; }
	/**
	 * a is overloaded: a(int) sets reserve1 while a(long) sets selectedId, so an int argument
	 * lands here.
	 */
	public final void a(int reserve1) { this.reserve1 = reserve1; }
	
	/** The autoincrment ID of the table */
	public long selectedId = -1L;
	
	public final long a() {
		return selectedId;
	}
	public final void a(long value) {
		selectedId = value;
	}

	/** The primary key ID of the device */
	public long deviceId = -1;
	public final long d() { return deviceId; }
	public final void b(long value) { deviceId = value; }
	
	public int channelType = -1;
	public final int f() { return channelType; }
	public final void c(int value) { channelType = value; }
	
	public int channelNo = -1;
	public final int e() { return channelNo; }
	/**
	 * b(int) sets channelNo and b(long) sets deviceId; the argument type decides which one runs.
	 */
	public final void b(int value) { channelNo = value; }
	
	public String chReserve1 = null;
	public final String c() { return chReserve1; }
	public final void a(String str) { chReserve1 = str; }
	
	/** For sorting */
	public int reserve2 = -1;
	public final int g() { return reserve2; }
	public final void d(int value) { reserve2 = value; }


}
