/*
 * Reacts to the sliding pane showing or hiding: menu rows can be clicked only while it is shown,
 * and the front fragment is told through setPanelEnabled.
 */
package com.elvoro.iVMS.ui.control.main;

import com.elvoro.iVMS.ui.component.PanelCallback;

/**
 * 滑动面板移动处理器
 * 
 */
final class PanelSlideHandler implements PanelCallback {
	
	final MainController controller;
	
	PanelSlideHandler(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onShow() {
		controller.menuList.setEnabled(true);
		// panelCallback may be null, and the call is then skipped.
		if (controller.panelCallback != null) {
			controller.panelCallback.setPanelEnabled(true);
		}
	}

	@Override
	public void onHide() {
		controller.menuList.setEnabled(false);
		if (controller.panelCallback != null) {
			controller.panelCallback.setPanelEnabled(false);
		}
	}
}
