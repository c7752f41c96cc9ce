/*
 * Resolves a host name to an address string and reports whether the active network is connected.
 */
package com.elvoro.iVMS.net;

import android.net.NetworkInfo;

import com.elvoro.iVMS.app.ConnectivityHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetworkUtils
{
	public static String getHostIp(final String url)
	{
		String ip = null;

		if(url != null)
		{
			String hostName = url.replace("http://", "");
			InetAddress address;

			try
			{
				address = InetAddress.getByName(hostName);

				if(address != null)
				{
					ip = address.getHostAddress();
				}

			} catch(UnknownHostException e)
			{
				e.printStackTrace();
			}

			new StringBuilder("ip=").append(ip).toString();
		}

		return ip;
	}

	public static boolean isNetworkConnected()
	{
		NetworkInfo info = ConnectivityHelper.getInstance().getConnectivityManager().getActiveNetworkInfo();

		if(info != null)
		{
			new StringBuilder("网络连接状态： ").append(info.isConnected()).toString();

			if(info.isConnected())
			{
				return true;
			}
		}

		return false;
	}
}
