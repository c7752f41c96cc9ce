/*
 * Runs GCM registration off the calling thread, then resumes device messages. A failed
 * registration is only printed, and resumeDeviceMessages still runs afterwards, so messages resume
 * whether or not registration succeeded.
 */
package com.elvoro.iVMS.app.startup;

import com.google.android.gcm.GCMRegistrar;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cloudmessage.CloudMessageBusiness;

public final class GcmRegistrationThread extends Thread {
    final StartupState config;

    public GcmRegistrationThread(StartupState cfg) {
        super();
        this.config = cfg;
    }

    @Override
    public final void run() {
        try {
            GCMRegistrar.register(
                    CustomApplication.getInstance().getApplicationContext(),
                    new String[] {"YOUR_GCM_SENDER_ID"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        CloudMessageBusiness.getInstance().resumeDeviceMessages();
    }
}
