/*
 * Stand-in for the push client library (com.google.android.gcm), which can't be had here: the
 * registration id is kept in the app's preferences, where a registration stores it. This host
 * counts as a device with push support.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    static final String REGISTRATION_ID = "regId";

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }
}
