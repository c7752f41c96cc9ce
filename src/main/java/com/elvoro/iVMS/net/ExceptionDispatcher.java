/*
 * Keeps one process-wide listener list for network SDK exceptions. Creating the singleton installs
 * an ExceptionCallbackAdapter as the SDK's exception callback, so listeners receive SDK exceptions
 * only once getInstance has been called.
 */
package com.elvoro.iVMS.net;

import com.hikvision.netsdk.HCNetSDK;

import java.util.ArrayList;

/**
 * 全局异常管理
 */

public final class ExceptionDispatcher
{
	private static ExceptionDispatcher instance = null;

	public static ExceptionDispatcher getInstance()
	{
		synchronized(ExceptionDispatcher.class)
		{
			if(instance == null)
			{
				instance = new ExceptionDispatcher();
			}

			return instance;
		}
	}

	/**
	 * Guarded by this object's monitor, which the adapter also locks when copying; null is
	 * skipped, but a listener added twice is called twice and each remove drops one copy.
	 */
	final ArrayList listeners;

	private ExceptionDispatcher()
	{
		listeners = new ArrayList();
		listeners.clear();
		HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(
				new ExceptionCallbackAdapter(this));
	}

	/***************************************************************************
	 * 功能: 添加监听
	 **************************************************************************/
	public final void addListener(final ExceptionListener listener)
	{
		synchronized(this)
		{
			if(listener != null)
			{
				listeners.add(listener);
			}
		}
	}

	public final void removeListener(final ExceptionListener listener)
	{
		synchronized(this)
		{
			listeners.remove(listener);
		}
	}
}
