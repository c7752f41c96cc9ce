/*
 * Supplies the guide pages of NewFeatureActivity to a ViewPager: a fixed count of pages, each
 * built as a new GuideFragment for its index.
 */
package com.elvoro.iVMS.ui.control.config;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class GuidePagerAdapter extends FragmentPagerAdapter {
	final NewFeatureActivity activity;
	
	public GuidePagerAdapter(NewFeatureActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at six, so getItem is asked for indexes 0 to 5 only.
		return 6;
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = NewFeatureActivity.GuideFragment.newInstance(arg0);
		return fragment;
	}

}
