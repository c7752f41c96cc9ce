/*
 * Tests a device connection in the background and reports the outcome on LocalDeviceInfoActivity.
 * A loading dialog opens in onPreExecute. doInBackground optionally adds the device first, then
 * logs it out and logs in, and on success releases the login and requests a channel refresh.
 * onPostExecute closes the dialog, updates the activity's button, action and views, then shows a
 * toast or an alert chosen by the result and the error code.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class DeviceConnectTask extends AsyncTask {

    final LocalDeviceInfoActivity activity;
    private Camera2 device;
    /**
     * When true, the device is added to the repository before any login is tried, and a failed add
     * skips the login entirely.
     */
    private boolean checkFirst;
    private Context context;
    /**
     * Filled from ErrorReporter's last error by whichever step fails; it is read only when the
     * result is false.
     */
    private int errorCode;
    private Dialog progressDialog;

    DeviceConnectTask(LocalDeviceInfoActivity activity, Context context, Camera2 device,
            boolean checkFirst) {
        this.activity = activity;
        this.context = context;
        this.device = device;
        this.checkFirst = checkFirst;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        boolean loginOk;
        // With checkFirst, a failed addDevice ends the task without a login, with the add's error.
        if (checkFirst && !DeviceRepositoryImpl.getInstance().addDevice(device)) {
            loginOk = false;
            errorCode = ErrorReporter.getInstance().getLastError();
        } else {
            // Logout always comes before the login on this path, and only the login's result
            // decides the outcome.
            LocalDeviceBusiness.getInstance().logoutImmediately2(device);
            loginOk = LocalDeviceBusiness.getInstance().login(device);
            if (loginOk) {
                // After a successful login, the login is released immediately and then a channel
                // refresh is requested.
                LocalDeviceBusiness.getInstance().releaseLogin(device);
                LocalDeviceBusiness.getInstance().refreshChannelsAsync(device);
            } else {
                errorCode = ErrorReporter.getInstance().getLastError();
            }
        }

        return Boolean.valueOf(loginOk);
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean loginOk = ((Boolean) o).booleanValue();
        // These updates run on every outcome, and action is set to 1 before refreshViews so the
        // refreshed views see the new value.
        progressDialog.dismiss();
        activity.updateActionButton();
        activity.action = 1;
        activity.refreshViews();

        if (loginOk) {
            // A successful login shows the working hint only when isDefaultAccount is true for the
            // note and URL; otherwise nothing more is shown.
            if (LocalDeviceInfoActivity.isDefaultAccount(device.getNote(), device.getUrl())) {
                DialogUtils.showToast(activity, activity.getString(R.string.local_device_working));
                return;
            }
        } else {
            // Error code 250 gets an alert that cannot be cancelled by the back key or an outside
            // touch. Its OK button is handled by StartActivateDialogListener and its Cancel button
            // does nothing. Any other code is toasted through DialogUtils.
            if (250 == errorCode) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                Dialog alertDialog;
                builder.setTitle(R.string.dlg_hint);
                builder.setMessage(R.string.fullftn_device_status_initialiing);
                builder.setNegativeButton(R.string.dlg_cancel, new NoOpDialogClickListener());
                builder.setPositiveButton(R.string.dlg_ok, new StartActivateDialogListener(activity));
                alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                DialogUtils.showToast(context, errorCode);
            }

            return;
        }
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is created here, on the UI thread, before doInBackground runs, and
        // onPostExecute relies on it existing.
        progressDialog = DialogUtils.createLoadingDialog(context);
    }

}
