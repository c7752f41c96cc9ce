/*
 * Reads the GCM registration id, keeping the last non-empty one in PreferenceStore, and checks
 * whether the device and manifest support GCM.
 */
package com.elvoro.iVMS.cloudmessage;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;

public final class PushTokenHelper {
    public final static String getPushToken() {
        String token;
        try {
            final String registrationId = GCMRegistrar.getRegistrationId(CustomApplication.getInstance().getApplicationContext());
            // An empty id from GCMRegistrar does not overwrite the stored one, so the returned
            // token is the last saved id.
            if (!TextUtils.isEmpty(registrationId)) {
                PreferenceStore.getInstance().saveGcmRegisterId(registrationId);
            }
            token = PreferenceStore.getInstance().getGcmRegisterId();
        } catch (final Exception e) {
            e.printStackTrace();
            token = null;
        }
        return token;
    }

    public final static boolean isGcmSupported(Context context) {
        // Any exception from either check yields false.
        try {
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
