/*
 * Keeps one single-thread executor per CaptureType, made on first use and kept for the
 * dispatcher's lifetime, plus a Handler on the main looper. dispatch() picks the executor by the
 * type of the list's first request and submits one task that walks the whole list in order.
 * Requests of other types in the same list still run on that executor. Lists of the same type
 * therefore run one after another, while lists of different types run side by side.
 */
package com.elvoro.iVMS.net.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs lists of requests in order, one list after another per type of its first request: worker
 * tasks on the type's worker thread, UI tasks posted to the main thread after the tasks before
 * them have run.
 */
public final class CaptureDispatcher {
	private static CaptureDispatcher instance;
	private final EnumMap<CaptureType, ExecutorService> workers = new EnumMap<CaptureType, ExecutorService>(
			CaptureType.class);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized CaptureDispatcher getInstance() {
		if (instance == null) {
			instance = new CaptureDispatcher();
		}
		return instance;
	}

	/**
	 * requests must hold at least one element, since get(0) throws IndexOutOfBoundsException on an
	 * empty list; the list is not copied and is walked later on the worker thread.
	 */
	public void dispatch(final ArrayList<CaptureRequest> requests) {
		ExecutorService worker;
		// The lock makes two first callers of the same type share one executor instead of each
		// making its own.
		synchronized (workers) {
			worker = workers.get(requests.get(0).type);
			if (worker == null) {
				worker = Executors.newSingleThreadExecutor();
				workers.put(requests.get(0).type, worker);
			}
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (final CaptureRequest request : requests) {
					if (request.onUiThread) {
						// post() returns at once, so the worker goes on without waiting: a UI task
						// runs after the worker tasks before it, but later worker tasks may run
						// before or alongside it. The task's boolean result is not used here.
						handler.post(new Runnable() {
							@Override
							public void run() {
								request.task.run();
							}
						});
					} else {
						request.task.run();
					}
				}
			}
		});
	}
}
