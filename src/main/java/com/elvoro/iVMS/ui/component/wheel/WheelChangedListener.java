package com.elvoro.iVMS.ui.component.wheel;

/**
 * Hears every change of a wheel's current item, whether scrolled or set in code.
 */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
