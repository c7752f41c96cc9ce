/*
 * Dialog that only classes in this package can construct. Its focus-change override returns
 * without calling super, whether or not current is set.
 */
package com.elvoro.iVMS.ui.component;

import android.app.Dialog;
import android.content.Context;

public final class LoadingDialog extends Dialog {
	private static LoadingDialog current = null;

	LoadingDialog(Context context) {
		super(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (current == null) {
			return;
		}
	}

}
