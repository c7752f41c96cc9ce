/*
 * Orders date strings newest first by reversing their natural order, so "2011-10-05" sorts before
 * "2011-09-14".
 */
package com.elvoro.iVMS.media.storage;

import java.util.Comparator;

final class DateDescComparator implements Comparator{

	final MediaStore store;

	DateDescComparator(MediaStore store){
		this.store = store;
	}

	public final int compare(Object object1, Object object2) {
		String key1 = (String) object1;
		String key2 = (String) object2;
		return key2.compareTo(key1);
	}
}
