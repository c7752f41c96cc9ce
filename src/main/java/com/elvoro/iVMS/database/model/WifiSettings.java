/*
 * Holds an SSID, password and encryption type plus a remark and two extra strings; encryptionType
 * starts at -1.
 */
package com.elvoro.iVMS.database.model;

public final class WifiSettings
{
	public long wifiQrId = 0l;
	public String ssid = "";
	public String password = "";
	public int encryptionType = -1;
	
	public String remark = "";
	public String extra1 = "";
	public String extra2 = "";
	
}
