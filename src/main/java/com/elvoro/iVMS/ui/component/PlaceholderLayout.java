/*
 * FrameLayout that fills itself with the placeholder layout when it is built. Inflating with
 * attachToRoot set to true adds the inflated views as its own children.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elvoro.iVMS.R;

/**
 * 显示正在加载Player的界面
 */
public final class PlaceholderLayout extends FrameLayout {

	public PlaceholderLayout(Context context) {
		super(context);
		this.context = context;
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.placeholder, this, true);
	}

	private Context context;

}
