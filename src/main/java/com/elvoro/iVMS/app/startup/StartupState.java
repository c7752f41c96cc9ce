/*
 * Records at construction whether GCM is supported for the given context; enabled is never
 * refreshed afterwards.
 */
package com.elvoro.iVMS.app.startup;

import android.content.Context;

import com.elvoro.iVMS.cloudmessage.PushTokenHelper;

public final class StartupState {
    private Context context;
    public boolean enabled = false;
    
    public StartupState(Context ctx) {
        this.context = ctx;
        this.enabled = PushTokenHelper.isGcmSupported(this.context);        
    }

}
