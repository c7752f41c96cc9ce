/*
 * One device found by a scan, passed to ScanResultActivity in an intent extra, which is why it is
 * Serializable. Fields start as empty strings, zero and unchecked, and plain getters and setters
 * read and write them.
 */
package com.elvoro.iVMS.ui.control.devices;

import java.io.Serializable;

public final class ScanResultItem implements Serializable
{
	String name;
	/**
	 * Connection kind: ScanResultAdapter labels 0, 2 and 3, and ScanResultActivity maps 0 and 3 to
	 * different Camera2 fields when adding.
	 */
	int type;
	String address;
	int port;
	String domainName;
	String serialNumber;
	String verifyCode;
	/**
	 * ScanResultItemClickListener toggles this flag, and only checked items are turned into
	 * devices when the user adds.
	 */
	boolean checked;

	public ScanResultItem()
	{
		this.name = "";
		this.type = 0;
		this.address = "";
		this.port = 0;
		this.domainName = "";
		this.serialNumber = "";
		this.verifyCode = "";
		this.checked = false;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String paramString)
	{
		this.name = paramString;
	}

	public final void setChecked(boolean paramBoolean)
	{
		this.checked = paramBoolean;
	}

	public final void setType(int paramInt)
	{
		this.type = paramInt;
	}

	public final int getType()
	{
		return this.type;
	}

	public final void setAddress(String paramString)
	{
		this.address = paramString;
	}

	public final void setPort(int paramInt)
	{
		this.port = paramInt;
	}

	public final String getAddress()
	{
		return this.address;
	}

	public final void setDomainName(String paramString)
	{
		this.domainName = paramString;
	}

	public final int getPort()
	{
		return this.port;
	}

	public final void setSerialNumber(String paramString)
	{
		this.serialNumber = paramString;
	}

	public final String getDomainName()
	{
		return this.domainName;
	}

	public final void setVerifyCode(String paramString)
	{
		this.verifyCode = paramString;
	}

	public final String getSerialNumber()
	{
		return this.serialNumber;
	}

	public final String getVerifyCode()
	{
		return this.verifyCode;
	}

	public final boolean isChecked()
	{
		return this.checked;
	}
}
