/*
 * Counts down on a single daemon thread and finishes the activity when the countdown runs out. The
 * constructor starts the first countdown, a() restarts it and b() cancels it, so calling a() after
 * each scan pushes the deadline out again.
 */
package com.brareza.Zxing.Demo.b;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Inactivity timer of the QR scanner: closes the scanner five minutes after it opened or after the
 * last scan.
 */
public final class g
{
    private static final long INACTIVITY_MINUTES = 5L;

    /**
     * A daemon thread, so a pending countdown never keeps the process alive; the executor is
     * public, and once it is shut down a() schedules nothing.
     */
    public final ScheduledExecutorService a = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, "inactivity");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Activity activity;
    private ScheduledFuture<?> pending;

    public g(Activity activity)
    {
        this.activity = activity;
        a();
    }

    /**
     * Starts the countdown again.
     */
    public void a()
    {
        // The old countdown is cancelled first so that at most one is ever pending.
        b();
        if (!a.isShutdown())
        {
            pending = a.schedule(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.finish();
                }
            }, INACTIVITY_MINUTES, TimeUnit.MINUTES);
        }
    }

    public void b()
    {
        if (pending != null)
        {
            // cancel(true) also interrupts the countdown thread if finish has already begun.
            pending.cancel(true);
            pending = null;
        }
    }
}
