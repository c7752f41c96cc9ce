/*
 * Serializable holder for one quality preset: a name plus stream, resolution, frame-rate and
 * bitrate indices that all start at 0. The setters store values as given with no range check, so
 * callers must keep each index within the option list it points into.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import java.io.Serializable;

public final class QualitySettings implements Serializable {
	private int streamIndex = 0;
	private int resolutionIndex = 0;
	private int frameRateIndex = 0;
	private int bitrateIndex = 0;
	private String name = "";

	public final int getStreamIndex() {
		return streamIndex;
	}

	public final void setStreamIndex(int i) {
		streamIndex = i;
	}

	public final void setName(String s) {
		name = s;
	}

	public final int getResolutionIndex() {
		return resolutionIndex;
	}

	public final void setResolutionIndex(int i) {
		resolutionIndex = i;
	}

	public final int getFrameRateIndex() {
		return frameRateIndex;
	}

	public final void setFrameRateIndex(int i) {
		frameRateIndex = i;
	}

	public final int getBitrateIndex() {
		return bitrateIndex;
	}

	public final void setBitrateIndex(int i) {
		bitrateIndex = i;
	}

	public final String getName() {
		return name;
	}
}
