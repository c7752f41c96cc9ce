/*
 * Checks that a string is a dotted IPv4 address with four numeric fields.
 */
package com.elvoro.iVMS.net;

import android.text.TextUtils;

/**
 * IP验证
 */

public final class IpValidator
{
	public static boolean isValidIpv4(String ipAddress)
	{
		boolean isValid = false;

		if(!TextUtils.isEmpty(ipAddress))
		{
			ipAddress = ipAddress.trim();

			if(ipAddress.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))
			{
				final String[] ipFields;

				ipFields = ipAddress.split("\\.");

				if(Integer.parseInt(ipFields[0]) < 255 && Integer.parseInt(ipFields[1]) < 255
						&& Integer.parseInt(ipFields[2]) < 255
						&& Integer.parseInt(ipFields[3]) < 255)
				{
					isValid = true;
				}
			}
		}

		return isValid;
	}
}
