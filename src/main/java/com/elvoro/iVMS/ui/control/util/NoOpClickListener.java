/*
 * Dialog click listener whose onClick does nothing, whichever button is pressed.
 */
package com.elvoro.iVMS.ui.control.util;

import android.content.DialogInterface;

public final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
