/*
 * Holds one record's settings as public fields; id and type start at -1, enabled at true and
 * locked at false.
 */
package com.elvoro.iVMS.database.model;

public final class RecordConfig
{
	public long recordId = -1L;
	public int recordType = -1;
	public String filePath = "";
	public int duration = 0;
	public boolean enabled = true;
	public boolean locked = false;
	public int quality = 1;
	
}
