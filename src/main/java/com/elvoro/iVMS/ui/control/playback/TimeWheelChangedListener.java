/*
 * While the user drags a date-time wheel, carries a wrap on that wheel over to the next larger
 * unit. A minute wrap moves the hour, and an hour wrap moves the day, with month ends and leap
 * years taken into account. A day wrap moves the month and a month wrap moves the year; year wheel
 * changes are not carried. Each carry writes the moved wheel's value back to its panel field.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.wheel.WheelView;

final class TimeWheelChangedListener implements
		com.elvoro.iVMS.ui.component.wheel.WheelChangedListener {

	final TimeWheelPanel selector;

	TimeWheelChangedListener(TimeWheelPanel panel) {
		this.selector = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvoro.iVMS.ui.component.wheel.WheelChangedListener#onChanged(com.elvoro
	 * .iVMS.ui.component.wheel.WheelView, int, int)
	 */
	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Runs only between onScrollingStarted and the end of onScrollingFinished in
		// TimeWheelScrollListener, which set and clear this flag.
		if (this.selector.dirty) {
			"onWheelChangedListener...oldValue =".concat(String.valueOf(oldValue)).concat(";newValue=")
					.concat(String.valueOf(newValue));
			
			// Recomputed on every change, so the hour carry below uses the year currently shown.
			this.selector.leapYear = TimeWheelPanel
					.isLeapYear((Integer) this.selector.yearList.get(this.selector.yearWheel
							.getCurrentItem()));

			if (!wheel.equals(this.selector.yearWheel)) {
				if (wheel.equals(this.selector.monthWheel)) {
					// The month and day wheels report 0-based indexes; adding one turns them into
					// calendar numbers, so index 11 becomes 12.
					oldValue++;
					newValue++;

					// Example: a change from December (12) to January (1) moves the year wheel
					// forward one item, and January back to December moves it back one.
					if (oldValue == 12 && newValue == 1) {
						this.selector.yearWheel
								.setCurrentItem(1 + this.selector.yearWheel
										.getCurrentItem());
						this.selector.year = (Integer) this.selector.yearList
								.get(this.selector.yearWheel.getCurrentItem());
					} else if (oldValue == 1 && newValue == 12) {
						this.selector.yearWheel
								.setCurrentItem(-1 + this.selector.yearWheel
										.getCurrentItem());
						this.selector.year = (Integer) this.selector.yearList
								.get(this.selector.yearWheel.getCurrentItem());
					}

				} else if (wheel.equals(this.selector.dayWheel)) {
					oldValue++;
					newValue++;

					// A jump from any possible month end, 28 to 31, to day 1 counts as rolling
					// forward into the next month; the reverse counts as rolling back.
					if ((oldValue == 28 || oldValue == 29 || oldValue == 30 || oldValue == 31)
							&& newValue == 1) {
						this.selector.monthWheel
								.setCurrentItem(1 + this.selector.monthWheel
										.getCurrentItem());
						this.selector.month = this.selector.monthWheel
								.getCurrentItem();

					} else if (oldValue == 1
							&& (newValue == 28 || newValue == 29
									|| newValue == 30 || newValue == 31)) {
						this.selector.monthWheel
								.setCurrentItem(-1 + this.selector.monthWheel
										.getCurrentItem());
						this.selector.month = this.selector.monthWheel
								.getCurrentItem();
					}
				} else if (wheel.equals(this.selector.hourWheel)) {
					// Hour 23 to 0 advances the day wheel by a step that depends on the date.
					// February 28 moves one item in a leap year and four items otherwise. February
					// 29 moves three items, and day 30 of April, June, September or November moves
					// two. Any other day moves one item.
					if (oldValue == 23 && newValue == 0) {
						if (2 == 1 + this.selector.monthWheel.getCurrentItem()
								&& 28 == 1 + this.selector.dayWheel
										.getCurrentItem()) {
							if (this.selector.leapYear) {
								this.selector.dayWheel
										.setCurrentItem(1 + this.selector.dayWheel
												.getCurrentItem());
								// The day field holds the calendar day, one more than the wheel
								// index.
								this.selector.day = 1 + this.selector.dayWheel
										.getCurrentItem();
							} else {
								this.selector.dayWheel
										.setCurrentItem(4 + this.selector.dayWheel
												.getCurrentItem());
								this.selector.day = 1 + this.selector.dayWheel
										.getCurrentItem();
							}
						} else if (2 == 1 + this.selector.monthWheel
								.getCurrentItem()
								&& 29 == 1 + this.selector.dayWheel
										.getCurrentItem()) {
							this.selector.dayWheel
									.setCurrentItem(3 + this.selector.dayWheel
											.getCurrentItem());
							this.selector.day = 1 + this.selector.dayWheel
									.getCurrentItem();
						} else if (30 == 1 + this.selector.dayWheel.getCurrentItem()
								&& (4 == 1 + this.selector.monthWheel.getCurrentItem()
										|| 6 == 1 + this.selector.monthWheel.getCurrentItem()
										|| 9 == 1 + this.selector.monthWheel.getCurrentItem()
										|| 11 == 1 + this.selector.monthWheel.getCurrentItem())) {
							this.selector.dayWheel
									.setCurrentItem(2 + this.selector.dayWheel
											.getCurrentItem());
							this.selector.day = 1 + this.selector.dayWheel
									.getCurrentItem();
						} else {
							this.selector.dayWheel
									.setCurrentItem(1 + this.selector.dayWheel
											.getCurrentItem());
							this.selector.day = 1 + this.selector.dayWheel
									.getCurrentItem();
						}
					} else if (oldValue == 0 && newValue == 23) {
						// Hour 0 to 23 steps the day wheel back one item. The one exception is
						// March 1, which steps back three items in a leap year and four otherwise.
						if (3 == 1 + this.selector.monthWheel.getCurrentItem()
								&& 1 == 1 + this.selector.dayWheel
										.getCurrentItem()) {
							if (this.selector.leapYear) {
								this.selector.dayWheel
										.setCurrentItem(-3 + this.selector.dayWheel
												.getCurrentItem());
								this.selector.day = 1 + this.selector.dayWheel
										.getCurrentItem();
							} else {
								this.selector.dayWheel
										.setCurrentItem(-4 + this.selector.dayWheel
												.getCurrentItem());
								this.selector.day = 1 + this.selector.dayWheel
										.getCurrentItem();
							}
						} else {
							this.selector.dayWheel
									.setCurrentItem(-1 + this.selector.dayWheel
											.getCurrentItem());
							this.selector.day = 1 + this.selector.dayWheel
									.getCurrentItem();
						}
					}
				} else if (wheel.equals(this.selector.minuteWheel)) {
					// Minute 59 to 0 advances the hour wheel one item, and 0 to 59 moves it back
					// one. The hour keeps the wheel index because hours start at 0.
					if (oldValue == 59 && newValue == 0) {
						this.selector.hourWheel
								.setCurrentItem(1 + this.selector.hourWheel
										.getCurrentItem());
						this.selector.hour = this.selector.hourWheel
								.getCurrentItem();
					} else if (oldValue == 0 && newValue == 59) {
						this.selector.hourWheel
								.setCurrentItem(-1 + this.selector.hourWheel
										.getCurrentItem());
						this.selector.hour = this.selector.hourWheel
								.getCurrentItem();
					}
				}
			}
		}
	}
}
