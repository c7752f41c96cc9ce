/*
 * Callback that receives the int position that was selected.
 */
package com.elvoro.iVMS.ui.component;

public interface PositionListener {
	 void onPositionSelected(int position);
}
