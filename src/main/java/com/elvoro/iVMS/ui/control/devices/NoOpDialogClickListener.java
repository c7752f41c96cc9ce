/*
 * Dialog button handler that does nothing, used where pressing the button should only close the
 * dialog.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.DialogInterface;

final class NoOpDialogClickListener
    implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
