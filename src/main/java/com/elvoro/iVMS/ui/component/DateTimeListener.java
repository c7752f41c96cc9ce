/*
 * Callback for a newly chosen date, given as a Calendar, and a newly chosen time, given as a long.
 */
package com.elvoro.iVMS.ui.component;

import java.util.Calendar;

public interface DateTimeListener {
	void onDateChanged(Calendar newDate);

	void onTimeChanged(long time);
}
