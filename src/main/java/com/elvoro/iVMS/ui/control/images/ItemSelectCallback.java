/*
 * Receives a selected item's name and its pager position.
 */
package com.elvoro.iVMS.ui.control.images;

public interface ItemSelectCallback {
	
	void onItemSelected(String name, int idx);

}
