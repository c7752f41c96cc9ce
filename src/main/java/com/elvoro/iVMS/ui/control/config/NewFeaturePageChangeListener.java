/*
 * Keeps the indicator of NewFeatureActivity in step with a ViewPager by passing each selected page
 * index to indicators.setSelectIndex; scroll events are ignored.
 */
package com.elvoro.iVMS.ui.control.config;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class NewFeaturePageChangeListener implements OnPageChangeListener {
	final NewFeatureActivity activity;
	NewFeaturePageChangeListener(NewFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		activity.indicators.setSelectIndex(arg0);
	}

}
