/*
 * Holds one shared list of activities, changed only under the instance lock in addActivity and
 * removeActivity, plus a public currentActivity field that the constructor sets to null and
 * nothing here assigns again.
 */
package com.elvoro.iVMS.app;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityStack {
	private final String tag = "ActivityManager";
	private final ArrayList activities = new ArrayList();
	private static ActivityStack instance = null;

	public ActivityStack() {
		currentActivity = null;
	}

	public final static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public final void addActivity(final Activity activity) {
		synchronized (this) {
			activities.add(activity);
		}
	}

	public final void removeActivity(final Activity activity) {
		synchronized (this) {
			activities.remove(activity);
		}
	}

	public Activity currentActivity;
}
