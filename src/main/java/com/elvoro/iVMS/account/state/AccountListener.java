/*
 * Callback registered through AccountService.addListener to hear login state changes.
 */
package com.elvoro.iVMS.account.state;

/**
 * 账号状态监听: told each new login state.
 */
public interface AccountListener {
	void onLoginStateChanged(LoginState state);
}
