/*
 * Forwards each exception callback from the network SDK to every listener registered with an
 * ExceptionDispatcher.
 */
package com.elvoro.iVMS.net;

import com.hikvision.netsdk.ExceptionCallBack;

import java.util.Arrays;
import java.util.Iterator;

final class ExceptionCallbackAdapter implements ExceptionCallBack
{
	final ExceptionDispatcher hub;

	ExceptionCallbackAdapter(final ExceptionDispatcher hub)
	{
		this.hub = hub;
	}

	@Override
	public final void fExceptionCallBack(
			final int exceptionType,
			final int userId,
			final int handle)
	{
		final Object[] snapshot;

		// Copying under the dispatcher's lock lets listeners add or remove themselves during
		// dispatch without disturbing the loop; they are then called outside the lock in
		// registration order.
		synchronized(hub)
		{
			snapshot = hub.listeners.toArray();
		}

		final Iterator iterator = Arrays.asList(snapshot).iterator();

		while(iterator.hasNext())
		{
			((ExceptionListener)
					iterator.next()).onException(exceptionType, userId, handle);
		}
	}
}
