/*
 * Called on the main thread once ChannelLoadTask's background work ends.
 */
package com.elvoro.iVMS.ui.control.channel;

public interface LoadCallback {
	void onFinished();
}
