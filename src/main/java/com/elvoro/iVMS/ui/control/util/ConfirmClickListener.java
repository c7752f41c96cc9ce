/*
 * Dialog button listener that hands its stored item id to an IdCallback, whatever the dialog or
 * button.
 */
package com.elvoro.iVMS.ui.control.util;

import android.content.DialogInterface;

public final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  private final IdCallback callback;
  private final long itemId;

  public ConfirmClickListener(IdCallback callback, long itemId)
  {
    this.callback = callback;
    this.itemId = itemId;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.callback.onIdSelected(this.itemId);
  }
}
