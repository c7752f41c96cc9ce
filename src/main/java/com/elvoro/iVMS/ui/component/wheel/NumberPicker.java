package com.elvoro.iVMS.ui.component.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.elvoro.iVMS.ui.control.liveview.PtzStepListener;

/**
 * A digit wheel of the PTZ preset panel; its listener hears only that a digit changed.
 */
public class NumberPicker extends WheelView {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final PtzStepListener listener) {
		addChangingListener(new WheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onPtzStep();
			}
		});
	}
}
