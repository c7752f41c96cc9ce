/*
 * Completes each wheel scroll in the date-time panel. It clamps the day to the length of the
 * chosen month and copies the stopped wheel's value into the panel's year, month, day, hour or
 * minute field. All five values are then stored as the start or the end of TimeRange, depending on
 * recordMode. Last, it asks the activity to refresh its count texts and clears the dirty flag that
 * gates TimeWheelChangedListener's carries.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.wheel.WheelView;
import com.elvoro.iVMS.ui.control.util.TimeRange;

final class TimeWheelScrollListener implements
		com.elvoro.iVMS.ui.component.wheel.WheelScrollListener {
	final TimeWheelPanel selector;

	TimeWheelScrollListener(TimeWheelPanel panel) {
		this.selector = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvoro.iVMS.ui.component.wheel.WheelScrollListener#onScrollingStarted()
	 */
	@Override
	public final void onScrollingStarted() {
		// Raised here so that wheel changes during the drag are carried to neighbouring units.
		this.selector.dirty = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvoro.iVMS.ui.component.wheel.WheelScrollListener#onScrollingFinished
	 * (com.elvoro.iVMS.ui.component.wheel.WheelView)
	 */
	@Override
	public final void onScrollingFinished(WheelView wv) {
		// Recomputed on every finish, so the February clamping below uses the year as it is shown
		// now.
		this.selector.leapYear = TimeWheelPanel
				.isLeapYear((Integer) this.selector.yearList.get(this.selector.yearWheel
						.getCurrentItem()));

		if (wv.equals(this.selector.yearWheel)) {
			
			// Indexes are 0-based: month index 1 is February and day index 28 is the 29th. Moving
			// to a non-leap year while February 29 is shown sets the day to index 27, the 28th.
			if (1 == this.selector.monthWheel.getCurrentItem() && 28 == this.selector.dayWheel.getCurrentItem()
					&& !this.selector.leapYear) {
				this.selector.dayWheel.setCurrentItem(27, true);

				// The -1 and +1 cancel, so day is the wheel index plus one; index 27 gives 28.
				this.selector.day = -1 + this.selector.dayWheel.getCurrentItem() + 1;
			}
			
			this.selector.year = (Integer) this.selector.yearList
					.get(this.selector.yearWheel.getCurrentItem());
		} else if (wv.equals(this.selector.monthWheel)) {
			// Day index 30 is the 31st. February clamps it to index 28 in a leap year and 27
			// otherwise. Month indexes 3, 5, 8 and 10 (April, June, September, November) clamp it
			// to 29.
			switch (this.selector.monthWheel.getCurrentItem()) {
			case 1:
				if (30 == this.selector.dayWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.dayWheel.setCurrentItem(28, true);

						this.selector.day = -2 + this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -3 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				} else if (29 == this.selector.dayWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.dayWheel.setCurrentItem(28, true);

						this.selector.day = -1 + this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -2 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				} else if (28 == this.selector.dayWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.day = this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -1 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				}
				break;
			case 3:
			case 5:
			case 8:
			case 10:
				if (30 == this.selector.dayWheel.getCurrentItem()) {
					this.selector.dayWheel.setCurrentItem(29, true);

					this.selector.day = -1 + this.selector.dayWheel
							.getCurrentItem() + 1;
				}
				break;
			}

			// The month field keeps the 0-based wheel index, unlike day, which is stored one
			// higher.
			this.selector.month = this.selector.monthWheel.getCurrentItem();
		} else if (wv.equals(this.selector.dayWheel)) {
			// Applies the same clamping as the month branch when the day wheel itself stops. Days
			// 1 to 28 need no clamp and are stored as the index plus one.
			if (30 == this.selector.dayWheel.getCurrentItem()) {
				if (1 == this.selector.monthWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.dayWheel.setCurrentItem(28, true);

						this.selector.day = -2 + this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -3 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				} else {
					if (3 == this.selector.monthWheel.getCurrentItem()
							|| 5 == this.selector.monthWheel.getCurrentItem()
							|| 8 == this.selector.monthWheel.getCurrentItem()
							|| 10 == this.selector.monthWheel.getCurrentItem()) {
						this.selector.dayWheel.setCurrentItem(29, true);

						this.selector.day = -1 + this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.day = this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				}
			} else if (29 == this.selector.dayWheel.getCurrentItem()) {
				if (1 == this.selector.monthWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.dayWheel.setCurrentItem(28, true);

						this.selector.day = -1 + this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -2 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				} else {
					this.selector.day = this.selector.dayWheel
							.getCurrentItem() + 1;
				}
			} else if (28 == this.selector.dayWheel.getCurrentItem()) {
				if (1 == this.selector.monthWheel.getCurrentItem()) {
					if (this.selector.leapYear) {
						this.selector.day = this.selector.dayWheel
								.getCurrentItem() + 1;
					} else {
						this.selector.dayWheel.setCurrentItem(27, true);

						this.selector.day = -1 + this.selector.dayWheel
								.getCurrentItem() + 1;
					}
				} else {
					this.selector.day = this.selector.dayWheel
							.getCurrentItem() + 1;
				}
			} else {
				this.selector.day = this.selector.dayWheel.getCurrentItem() + 1;
			}
		} else if (wv.equals(this.selector.hourWheel)) {
			// Hour and minute wheels start at 0, so their index is stored unchanged.
			this.selector.hour = this.selector.hourWheel.getCurrentItem();
		} else if (wv.equals(this.selector.minuteWheel)) {
			this.selector.minute = this.selector.minuteWheel.getCurrentItem();
		}
		// All five fields are sent every time, so values set by earlier scrolls are kept even when
		// only one wheel moved.
		if (this.selector.recordMode) {
			TimeRange.setStart(new int[] { this.selector.year,
					this.selector.month, this.selector.day,
					this.selector.hour, this.selector.minute });
		} else {
			TimeRange.setEnd(new int[] { this.selector.year,
					this.selector.month, this.selector.day,
					this.selector.hour, this.selector.minute });
		}
		this.selector.activity.updateCountTexts();
		// Cleared last, after the range and texts are updated, so wheel changes outside a drag are
		// not carried.
		this.selector.dirty = false;
	}
}
