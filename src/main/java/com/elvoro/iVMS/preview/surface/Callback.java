/*
 * One-method hook that CallbackRunnable invokes when its task runs.
 */
package com.elvoro.iVMS.preview.surface;

public abstract interface Callback {
	  public abstract void onDone();
}
