/*
 * Runs a device operation off the UI thread for a device in the local list, with a loading dialog
 * shown from onPreExecute until onPostExecute. The background step calls
 * LocalDeviceBusiness.addDeviceToRepository and keeps ErrorReporter's last error code when it
 * returns false. On success the UI step removes the device's record from the fragment; on failure
 * it toasts the message for the saved code.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class DeleteDeviceTask extends AsyncTask {

    final DeviceActionCallback callback;
    private final Camera2 device;
    /**
     * Set only in doInBackground when the call fails and read in onPostExecute; it stays 0 after
     * success.
     */
    private int errorCode = 0;

    DeleteDeviceTask(DeviceActionCallback callback, Camera2 device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        boolean ok;
        if (LocalDeviceBusiness.getInstance().addDeviceToRepository(device)) {
            ok = true;
        } else {
            this.errorCode = ErrorReporter.getInstance().getLastError();
            ok = false;
        }

        return Boolean.valueOf(ok);
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The dialog is created in onPreExecute, so it is dismissed here on both outcomes before
        // the result is read.
        callback.fragment.progressDialog.dismiss();

        boolean ok = ((Boolean) o).booleanValue();
        if (!ok) {
            Toast t = ToastUtil.makeToastWithText(callback.fragment.getActivity(), ErrorReporter.getInstance().getErrorMessage(this.errorCode), Toast.LENGTH_SHORT);
            t.show();
        } else {
            LocalDeviceListFragment.removeDevice(callback.fragment, device.getRecordId());
        }
    }

    @Override
    protected final void onPreExecute() {
        callback.fragment.progressDialog = DialogUtils.createLoadingDialog(callback.fragment.getActivity());
    }
}
