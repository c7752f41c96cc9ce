/*
 * Receives the id that ConfirmClickListener passes on a dialog click.
 */
package com.elvoro.iVMS.ui.control.util;

public abstract interface IdCallback
{
  public abstract void onIdSelected(long id);
}
