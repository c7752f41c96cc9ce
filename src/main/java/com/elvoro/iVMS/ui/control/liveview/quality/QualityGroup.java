/*
 * Holds one group of the quality list: its title, subtitle, category and the child options the
 * adapter shows under it.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import java.util.ArrayList;

public final class QualityGroup {
	String title = "";
	QualityCategory category;
	String subtitle = "";
	ArrayList children;
	
	private int selectedIndex = -1;

	public QualityGroup(String str, String subtitle, QualityCategory categroy, ArrayList arraylist) {
		children = new ArrayList();
		title = str;
		category = categroy;
		// The caller's list itself is stored, so later changes to it appear in this group.
		children = arraylist;
		this.subtitle = subtitle;
	}
}
