/*
 * Callback invoked, with no arguments, when something is dismissed.
 */
package com.elvoro.iVMS.ui.component;

public interface DismissCallback {
	public void onDismiss();
}
