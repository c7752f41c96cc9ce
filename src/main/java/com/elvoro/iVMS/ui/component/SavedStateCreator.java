/*
 * Parcelable creator that rebuilds SlidingPaneLayout.SavedState from a Parcel and allocates typed
 * arrays of it for the framework.
 */
package com.elvoro.iVMS.ui.component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new SlidingPaneLayout.SavedState(in, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new SlidingPaneLayout.SavedState[size];
	}
}
