/*
 * Stand-in for the push client library (com.google.android.gcm), which can't be had here. A
 * registration gets an id (the same one again while this install keeps it) and hands it to the
 * app's GCMIntentService, as the push service would answer; the service's base class keeps it in
 * the app's preferences, where getRegistrationId finds it. This host counts as a device with push
 * support.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    static final String REGISTRATION_ID = "regId";
    /** What the push service sends to the app's service: a registration answer, a message. */
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String id) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, id).commit();
    }

    /**
     * The id is made locally and answered at once here, while the real library sends a REGISTER
     * request to Google's service framework, which answers later.
     */
    public static void register(Context context, String... senderIds) {
        String id = getRegistrationId(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        context.startService(new Intent(ACTION_REGISTRATION)
                .setClassName(context, context.getPackageName() + ".GCMIntentService")
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /**
     * Empty here, while the real check throws when the device lacks push support.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }
}
