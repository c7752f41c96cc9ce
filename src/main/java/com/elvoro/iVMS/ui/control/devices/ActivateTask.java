/*
 * Runs device activation off the main thread using the password held in the activity's
 * pendingValue. onPreExecute opens a loading dialog, and doInBackground calls activateDevice on
 * the shared currentDevice, recording the last error code if it fails. onPostExecute closes the
 * dialog and then either saves the device and returns to the caller or shows the error.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class ActivateTask
    extends AsyncTask
{
    /**
     * Stays -1 after a successful activation; after a failure it holds ErrorReporter's last error,
     * which onPostExecute branches on.
     */
    int resultCode;
    final ActivateDeviceActivity activity;

    private ActivateTask(ActivateDeviceActivity paramActivateDeviceActivity)
    {
        this.activity = paramActivateDeviceActivity;
        this.resultCode = -1;
    }

    ActivateTask(ActivateDeviceActivity paramActivateDeviceActivity, byte unused)
    {
        this(paramActivateDeviceActivity);
    }

    protected final Object doInBackground(Object[] params)
    {
        boolean result = false;
        result = LocalDeviceBusiness.getInstance().activateDevice(LocalDeviceInfoActivity.currentDevice, this.activity.pendingValue);
        if (result != true) {
            this.resultCode = ErrorReporter.getInstance().getLastError();
        }
        return Boolean.valueOf(result);
    }

    protected final void onPostExecute(Object result)
    {
        Boolean resultValue = (Boolean)result;
        this.activity.dialog.cancel();
        if (resultValue.booleanValue()) {
        	LocalDeviceInfoActivity.currentDevice.setNote("admin");
        	LocalDeviceInfoActivity.currentDevice.setUrl(this.activity.pendingValue);
        	// The device is stored with "admin" as note and the new password as url only on
        	// success, so a failed attempt writes nothing through the repository here.
        	DeviceRepositoryImpl.getInstance().addDeviceAndNotify(LocalDeviceInfoActivity.currentDevice, false);
            Intent result1 = new Intent();
            result1.putExtra("activate_status", 0);
            // -1 is Activity.RESULT_OK; activate_status 0 marks success, while the 252 branch
            // below also returns RESULT_OK but with status 1.
            this.activity.setResult(-1, result1);
            this.activity.finish();
        } else if (252 == this.resultCode) {
            Intent result2 = new Intent();
            result2.putExtra("activate_status", 1);
            this.activity.setResult(-1, result2);
            this.activity.finish();
        } else {
        	// Any other failure keeps the screen open with the error text, so the user can correct
        	// the input and confirm again.
        	ToastUtil.makeToastWithText(this.activity, ErrorReporter.getInstance().getErrorMessage(this.resultCode), Toast.LENGTH_SHORT).show();
        }
    }

    protected final void onPreExecute()
    {
        this.activity.dialog = DialogUtils.createLoadingDialog(this.activity);
    }
}
