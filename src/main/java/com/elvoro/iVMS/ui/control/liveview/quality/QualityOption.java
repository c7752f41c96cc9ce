/*
 * One row of a quality group: its category, option index and label, and whether buildGroups marked
 * it selected.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

public final class QualityOption {
	public QualityOption(final QualityCategory type, final int index, final String label) {
		this.type = type;
		this.index = index;
		this.label = label;
	}

	private QualityCategory type;
	int index = -1;
	boolean selected = false;
	String label;
}
