/*
 * Inflates page_indicator_item into itself with attachToRoot true, so the layout's views become
 * its own children; only the code constructor exists, not an XML one.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elvoro.iVMS.R;

/**
 * One dot of a PageIndicatorsView: a container whose background shows the selected state and a
 * label for the page number.
 */
public class PageItemView extends FrameLayout {

	public PageItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.page_indicator_item, this, true);
	}
}
