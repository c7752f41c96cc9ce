/*
 * Keys of CaptureDispatcher's executors, with one single-thread executor per constant.
 */
package com.elvoro.iVMS.net.task;

/**
 * The kind of a request; each kind has its own queue, so a slow capture does not hold up PTZ.
 */
public enum CaptureType {
	CAPTURE,
	PTZ,
	UPDATE_CLOUD_MSG
}
