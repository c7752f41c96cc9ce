/*
 * A lazily created, synchronized singleton. The cached pool starts a new thread whenever no idle
 * one is free, so a save task that loops until its recording stops never delays another.
 */
package com.elvoro.iVMS.business.component.player.record;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the recordings' save tasks, each on a worker thread of its own.
 */
public final class RecordManager {
	private static RecordManager instance;
	private final ExecutorService workers = Executors.newCachedThreadPool();

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		workers.execute(task);
	}
}
