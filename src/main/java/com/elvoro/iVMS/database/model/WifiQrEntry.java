package com.elvoro.iVMS.database.model;

/**
 * Holds one wifiQrcode row. WifiQrcodeDao reads and writes these fields directly.
 */
public final class WifiQrEntry
{
	/** Content table wifiQrId */
	public long wifiQrId;
	/** Wi-Fi SSID */
	public String ssid;
	/** Password of the SSID */
	public String password;
	/** Encryption type */
	public int encryptionType;
}
