/*
 * Reverses natural string order so that yyyy-MM-dd date keys in the media map sort newest first.
 */
package com.elvoro.iVMS.media.storage;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {

	/**
	 * 概要：逆向字符串排序器<br/>
	 * 详述：新日期往前排序，旧日期往后排序<br/>
	 * 用法：以文件夹命名为日期进行排序<br/>
	 */
	public final int compare(Object object1, Object object2) {
		String key1 = (String) object1;
		String key2 = (String) object2;
		return key2.compareTo(key1);
	}
}
