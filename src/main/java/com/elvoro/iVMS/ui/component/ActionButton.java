/*
 * An image button that carries an ActionItem and an integer id, so a click handler can read which
 * toolbar action the pressed button stands for.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.widget.ImageButton;

public final class ActionButton extends ImageButton {
	private int itemId;
	private ActionItem itemData;

	public ActionButton (Context context) {
		super (context);
	}

	public final ActionItem getItemData () {
		return this.itemData;
	}

	public final int getItemID () {
		return this.itemId;
	}

	public final void setItemData (ActionItem ai) {
		this.itemData = ai;
	}

	public final void setItemID (int i) {
		this.itemId = i;
	}

}
