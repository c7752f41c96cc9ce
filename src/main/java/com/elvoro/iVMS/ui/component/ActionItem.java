package com.elvoro.iVMS.ui.component;

/**
 * Describes one toolbar action: its type, the drawable used as the button background, and the
 * initial selected and enabled states of its button.
 */
public final class ActionItem {
	
	public ActionType type;
	
	public int iconRes;
	
	boolean selected = false;
	
	boolean enabled = true;
	
	public ActionItem(ActionType type, int iconRes) {
		this.type = type;
		this.iconRes = iconRes;
	}
}
