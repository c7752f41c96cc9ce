package com.elvoro.iVMS.ui.component.wheel;

import java.util.List;

/**
 * Numbers shown by a wheel: either the given list, or min..max formatted with format.
 */
public class NumericWheelAdapter {

	private List<Integer> values;
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(List<Integer> values) {
		this.values = values;
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return values != null ? values.size() : maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (values != null) {
			return String.valueOf(values.get(index));
		}
		return String.format(format, minValue + index);
	}
}
