/*
 * Receives the exception type, user id and handle passed on by the SDK callback.
 */
package com.elvoro.iVMS.net;

/**
 * 异常监听
 */

public interface ExceptionListener
{
	void onException(int exceptionType, int userId, int handle);
}
