/*
 * Bridges cloud-message progress callbacks to the main screen: each onProgress posts a badge
 * refresh onto the controller's Handler.
 */
package com.elvoro.iVMS.ui.control.main;

import com.elvoro.iVMS.device.api.ProgressCallback;

final class DataChangeHandler implements ProgressCallback {
	final MainController controller;
	
	DataChangeHandler(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onProgress() {
        controller.handler.post(new DataChangeRunnable(this));
	}

}
