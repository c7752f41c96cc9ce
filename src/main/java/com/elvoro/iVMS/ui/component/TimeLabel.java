/*
 * Splits a seconds count into hours, minutes and seconds and formats an "HH:MM" label; the seconds
 * are left out of the label.
 */
package com.elvoro.iVMS.ui.component;

final class TimeLabel {

	TimeLabel(int seconds) {
		// For example, 3725 seconds gives hours 1, minutes 2, seconds 5 and the label "01:02".
		hours = seconds / 3600;
		minutes = seconds % 3600 / 60;
		this.seconds = seconds % 3600 % 60;
		Object aobj[] = new Object[2];
		aobj[0] = Integer.valueOf(hours);
		aobj[1] = Integer.valueOf(minutes);
		label = String.format("%02d:%02d", aobj);
	}

	String label;
	float progress;
	float offset;
	float velocity;
	int hours;
	int minutes;
	int seconds;
	{
		// A progress of −1 serves as the starting value before any progress is set.
		progress = -1.0F;
	}

	public final void setStartOffset(float offset) {
		velocity = 0.0F;
		this.offset = offset;
	}
}
