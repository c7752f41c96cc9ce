/*
 * Callback handed to ConfirmDialogs.createConfirmDialog for its positive button.
 */
package com.elvoro.iVMS.ui.control.images;

public abstract interface ConfirmListener {
	public abstract void onConfirmed();
}
