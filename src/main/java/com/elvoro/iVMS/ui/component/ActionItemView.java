/*
 * A vertical, horizontally centred container that turns an ActionItem into an ActionButton. It
 * copies the item's icon and its selected and enabled flags onto the button, and keeps a reference
 * to the button it created.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class ActionItemView extends LinearLayout {
    final Toolbar toolbar;
    private ActionButton actionButton;

    public ActionItemView (Toolbar toolbar, Context context) {
        super (context);
        this.toolbar = toolbar;
        super.setGravity (Gravity.CENTER_HORIZONTAL);
        super.setPadding (0,0,0,0);
        super.setOrientation (LinearLayout.VERTICAL);
    }

    /**
     * Each call adds a new button and replaces the stored reference, so getActionImageButton
     * returns only the latest one, and null before the first call.
     */
    public final void addItem (ActionItem data) {
        actionButton = new ActionButton (getContext ());
        actionButton.setBackgroundResource (data.iconRes);
        actionButton.setItemData (data);
        actionButton.setSelected (data.selected);
        actionButton.setEnabled (data.enabled);
        LayoutParams params = new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        super.addView (actionButton, params);
    }

    public final ActionButton getActionImageButton () {
        return actionButton;
    }
}
