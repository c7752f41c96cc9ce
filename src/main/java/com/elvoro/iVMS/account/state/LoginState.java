/*
 * The values that AccountService.getState returns and AccountListener receives.
 */
package com.elvoro.iVMS.account.state;

/**
 * 萤石云账号登录状态
 */
public enum LoginState {
	EZVIZ_LOGOUT, EZVIZ_LOADING, EZVIZ_LOGIN
}
