/*
 * The last DeviceActivateTask to finish posts this to the main thread. It closes
 * ScanResultActivity's loading dialog, shows a centred activation-complete toast and finishes that
 * activity.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.Gravity;
import android.widget.Toast;

import com.elvoro.iVMS.R;

final class ActivateFinishRunnable
    implements Runnable
{
    final DeviceActivateTask task;

    ActivateFinishRunnable(DeviceActivateTask paramDeviceActivateTask)
    {
        this.task = paramDeviceActivateTask;
    }

    public final void run()
    {
        task.activity.progressDialog.dismiss();
        String reminnd = task.activity.getResources().getString(R.string.device_activate_complete);
        Toast toast = Toast.makeText(task.activity, reminnd, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        task.activity.finish();
    }
}
