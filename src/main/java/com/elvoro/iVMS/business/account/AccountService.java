/*
 * Declares the cloud account operations: sign-up, login and logout, SMS and image verification
 * codes, password reset and change, and reading the account's user and server details. Login state
 * is available both by polling getState and through AccountListener callbacks. register and
 * requestResetPasswordSms return the shipin7sdk response beans, while most other operations report
 * success as a boolean.
 */
package com.elvoro.iVMS.business.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvoro.iVMS.account.ServerInfoHolder;
import com.elvoro.iVMS.account.UserInfoHolder;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;

/**
 * 萤石云账号服务 (EzvizAccountManager)
 */
public interface AccountService {
	Drawable getVerifyCodeImage(String key);

	RegisterRespInfo register(boolean isEmailAccount, String inUsername, String inPassword,
			String email, String phone, String smsCode, String areaCode);

	RetrievePwdRespInfo requestResetPasswordSms(boolean isEmailAccount, String areaCode,
			String destinationId, String destinationId2);

	void init(Context context, String serverUrl, String appId);

	/**
	 * Listeners added here receive each LoginState change until they are removed with
	 * removeListener.
	 */
	void addListener(AccountListener listener);

	void removeListener(AccountListener listener);

	void logout2(boolean resetCache);

	boolean requestBindSmsCode(String userName, String password);

	boolean resetPassword2(String account, String vcode, String password);

	boolean login2(boolean isEmailAccount, LoginInfo loginInfo);

	LoginState getState();

	boolean verifyUserName2(String userName);

	boolean verifySmsCode2(String phoneNumber, String smsCode);

	boolean verifyCode(String vCode, String key, String type);

	ServerInfoHolder getServerInfo2();

	boolean modifyPassword2(String oldPassword, String newPassword);

	UserInfoHolder getUserInfo2();
}
