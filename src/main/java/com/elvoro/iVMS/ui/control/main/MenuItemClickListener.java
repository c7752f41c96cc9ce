/*
 * Forwards a menu row tap to the controller, and the ListView position is used directly as the
 * menu index compared with BaseFragment's constants.
 */
package com.elvoro.iVMS.ui.control.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * 左侧边栏菜单条目点击
 * 
 */
final class MenuItemClickListener implements
        AdapterView.OnItemClickListener {
	final MainController controller;

	MenuItemClickListener(MainController controller) {
		this.controller = controller;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		controller.selectMenuItem(position);
	}
}
