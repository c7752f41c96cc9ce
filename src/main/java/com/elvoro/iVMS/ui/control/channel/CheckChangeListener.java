/*
 * Callback for checkbox taps, given whether a group was tapped, its position and the checkbox type
 * shown.
 */
package com.elvoro.iVMS.ui.control.channel;

public interface CheckChangeListener {
	void onCheckChanged(boolean isGroup, int position, int checkBoxType);
}
