/*
 * Moves data from the player's thread to a converter thread through an unbounded queue. saveTask
 * must run on a thread of its own, and stop() blocks the caller until saveTask has flushed the
 * queue and released the converter.
 */
package com.elvoro.iVMS.business.component.player.record;

import com.elvoro.iVMS.core.video.player.data.RecordCallback;
import com.hik.streamconvert.StreamConvert;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A player's recording: write() queues the stream data while recording, saveTask hands it to the
 * stream converter, and stop() ends the recording and closes its file. When the converter refuses
 * data, the recording stops taking data and recordCallback is told.
 */
public final class StreamSaver {
	public RecordCallback recordCallback;
	public volatile boolean recording;
	public int errorCode;
	/**
	 * stop() waits only while finished is false, and with this initial true it returns at once, so
	 * the recording's starter must clear it for the wait to take effect.
	 */
	public volatile boolean finished = true;
	public File file;
	public final StreamConvertState convertState = new StreamConvertState();
	public final Runnable saveTask = new Runnable() {
		@Override
		public void run() {
			drain();
		}
	};
	private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
	private volatile boolean failed;
	private volatile boolean stopping;

	public void write(byte[] data, int length) {
		if (recording && !failed) {
			// Copied because the data is read later on another thread and the caller may reuse its
			// buffer; length must not exceed data's size.
			byte[] copy = new byte[length];
			System.arraycopy(data, 0, copy, 0, length);
			queue.add(copy);
		}
	}

	private void drain() {
		failed = false;
		try {
			// the player sets recording only after queueing this task, so only stop() ends the loop
			while (!stopping || !queue.isEmpty()) {
				// The 100 ms timeout lets the loop notice stopping even when no data arrives.
				byte[] data = queue.poll(100, TimeUnit.MILLISECONDS);
				// After a failure, queued data is still taken off the queue but dropped, so the
				// queue empties and the loop can end.
				if (data != null && !failed
						&& !StreamConvert.getInstance().InputData(convertState.handle, data, data.length)) {
					failed = true;
					errorCode = 5502;
					if (recordCallback != null) {
						recordCallback.onRecordStop();
					}
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// The converter is stopped and released only after the loop, on the same worker thread, so
		// no InputData call runs against a released handle.
		StreamConvert.getInstance().Stop(convertState.handle);
		StreamConvert.getInstance().Release(convertState.handle);
		convertState.handle = -1;
		queue.clear();
		synchronized (this) {
			finished = true;
			notifyAll();
		}
	}

	/**
	 * Ends the recording and waits until its file is closed.
	 */
	public boolean stop() {
		if (!recording) {
			errorCode = 5607;
			return false;
		}
		recording = false;
		stopping = true;
		synchronized (this) {
			while (!finished) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
		stopping = false;
		return true;
	}
}
