/*
 * Sorts media files newest first by timestamp: a file stamped 200 comes before one stamped 100,
 * and equal timestamps compare as 0, keeping their order in a stable sort.
 */
package com.elvoro.iVMS.media.storage;

import com.elvoro.iVMS.entity.MediaFile;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator{

	final MediaStore store;

	RecordTimeComparator(MediaStore store){
		this.store = store;
	}

	public final int compare(Object object1, Object object2) {
    	MediaFile v1 = (MediaFile)object1;
    	MediaFile v2 = (MediaFile)object2;
        // 逆向比较修改时间
        if (v2.timestamp < v1.timestamp) {
        	return -1;
        } else if(v2.timestamp > v1.timestamp) {
        	return 1;
        } else {
        	return 0;
        }
	}

}
