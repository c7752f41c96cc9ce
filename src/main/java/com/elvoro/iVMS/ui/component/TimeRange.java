/*
 * Holds a drawn rectangle's position and size together with the start and end Calendars of the
 * time span it covers.
 */
package com.elvoro.iVMS.ui.component;

import java.util.Calendar;

final class TimeRange {

	TimeRange(float x, float y, int w, int h, Calendar start, Calendar end) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		index = 0;
		startDate = start;
		endDate = end;
	}

	float x;
	float y;
	float width;
	float height;
	private int index;
	Calendar startDate;
	Calendar endDate;
}
