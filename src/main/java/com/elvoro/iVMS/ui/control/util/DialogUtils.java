/*
 * Helpers for a modal loading dialog and for centered short toasts.
 */
package com.elvoro.iVMS.ui.control.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.elvoro.iVMS.net.error.ErrorReporter;

public final class DialogUtils
{
  public static AlertDialog createLoadingDialog(Context context)
  {
    AlertDialog dialog = new AlertDialog.Builder(context).create();
    dialog.setCanceledOnTouchOutside(false);
    // Neither back nor an outside touch closes the dialog, so the caller must dismiss the dialog
    // it gets back.
    dialog.setCancelable(false);
    dialog.show();
    // The custom layout is set only after show, once the dialog's window exists.
    dialog.setContentView(2130903136);
    return dialog;
  }

  public static void showToast(Context context, int errorCode)
  {
    // Maps the error code to text through ErrorReporter before showing it.
    showToast(context, ErrorReporter.getInstance().getErrorMessage(errorCode));
  }

  public static void showToast(Context context, String message)
  {
    Toast toast = Toast.makeText(context, message, 0);
    toast.setGravity(17, 0, 0);
    toast.show();
  }
}
