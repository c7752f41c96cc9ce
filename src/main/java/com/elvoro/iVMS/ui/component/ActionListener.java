/*
 * Callback fired with the pressed ActionButton when a toolbar action is clicked.
 */
package com.elvoro.iVMS.ui.component;

public interface ActionListener {
	void onActionClicked (ActionButton ae);
}
