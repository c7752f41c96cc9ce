/*
 * Shared executor: getInstance creates one instance on first use under the class lock, and execute
 * submits runnables to a fixed pool.
 */
package com.elvoro.iVMS.ui.control.devices;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor
{
    private static TaskExecutor instance = null;
    private final int poolSize = 5;
    private ExecutorService singleThreadExecutor = null;
    private ExecutorService fixedThreadPool = null;

    public TaskExecutor()
    {
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        // A fixed pool of five threads, so at most five DeviceActivateTask runs work at the same
        // time.
        this.fixedThreadPool = Executors.newFixedThreadPool(this.poolSize);
    }

    public static TaskExecutor getInstance()
    {
        synchronized (TaskExecutor.class)
        {
            if (instance == null)
                instance = new TaskExecutor();
            TaskExecutor localTaskExecutor = instance;
            return localTaskExecutor;
        }
    }

    public final void execute(Runnable task)
    {
        synchronized (this)
        {
            // A null task, or a task arriving after the pool has been shut down, is dropped
            // without any error.
            if ((!this.fixedThreadPool.isTerminated()) && (!this.fixedThreadPool.isShutdown()) && (task != null))
                this.fixedThreadPool.submit(task);
        }
    }
}
