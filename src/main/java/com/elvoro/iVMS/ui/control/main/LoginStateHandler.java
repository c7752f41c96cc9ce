/*
 * Listens for login-state changes and swaps the icon of the menu item at FLAG_G: the online icon
 * on login, the offline icon on logout.
 */
package com.elvoro.iVMS.ui.control.main;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;

/**
 * EZVIZ登录状态监听
 * 
 */
final class LoginStateHandler implements AccountListener {
	
	final MainController controller;
	
	LoginStateHandler(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onLoginStateChanged(LoginState paramLoginState) {
		// The loading state is ignored entirely; any other state posts a redraw, even when it
		// matches neither icon branch.
		if (paramLoginState != LoginState.EZVIZ_LOADING) {
			MenuItem i = (MenuItem) controller.menuItems
					.get(BaseFragment.FLAG_G);
			if (paramLoginState == LoginState.EZVIZ_LOGIN) {
				i.iconRes = R.drawable.icon_ezviz_icon;
			} else if (paramLoginState == LoginState.EZVIZ_LOGOUT) {
				i.iconRes = R.drawable.icon_ezviz_ic_offline;
			}
			// The adapter is notified through the controller's Handler, so the list redraw runs on
			// that Handler's thread.
			controller.handler.post(new NotifyRunnable(this));
		}
	}
}
