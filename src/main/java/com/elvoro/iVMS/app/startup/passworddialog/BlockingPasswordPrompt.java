/*
 * Wires up the blocking password flow. It holds a semaphore with no permits and a handler on the
 * main looper, and registers a BlockingEntityLabeler with DeviceAuthManager as its listener.
 */
package com.elvoro.iVMS.app.startup.passworddialog;

import android.os.Handler;
import android.os.Looper;

import com.elvoro.iVMS.account.DeviceAuthManager;
import com.elvoro.iVMS.business.listener.DeviceStatusListener;

import java.util.concurrent.Semaphore;

public final class BlockingPasswordPrompt {

    Semaphore semaphore;
    Handler mainHandler = null;
    private DeviceStatusListener listener;
    
    public BlockingPasswordPrompt() {
        // With zero permits, every acquire waits for the release that one dialog outcome gives.
        this.semaphore = new Semaphore(0);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = new BlockingEntityLabeler(this);
        DeviceAuthManager.getInstance().setListener(this.listener );
    }
}
