/*
 * Wraps the Ezviz cloud SDK account operations in one shared manager: init must run first to load
 * the SDK and the two streaming libraries, after which login2 signs in, keeps the user, refreshes
 * devices and moves the login state to EZVIZ_LOGIN. Every SDK call runs while holding the lock
 * object, so account requests are serialized. Most failures are printed, handed to ErrorReporter
 * by code and turned into false or null. State changes go through setState, which notifies the
 * registered AccountListeners; the listener list has its own monitor, so adding or removing
 * listeners does not wait on network calls.
 */
package com.elvoro.iVMS.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hikvision.shipin7sdk.SDKRegistInfo;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.business.account.AccountService;
import com.elvoro.iVMS.business.service.DeviceService;
import com.elvoro.iVMS.cache2.MemoryChannelCache;

import java.util.Iterator;

/**
 * 萤石云账号管理器
 */
public final class EzvizAccountManager implements AccountService {
	/**
	 * Created lazily by getInstance under the class monitor, so concurrent first calls get the
	 * same object.
	 */
	private static EzvizAccountManager instance = null; // 单实例
	/**
	 * Set only by a successful init; login2 refuses with error 5607 while it is false.
	 */
	private boolean initialized = false; // 是否已经初始化

	// 锁对象
	private final Object lock = new Object();

	/**
	 * Replaced on each successful SDK login and not cleared by logout2, so getUserInfo2 keeps
	 * returning the last signed-in user.
	 */
	private UserInfoHolder userInfo = null; // 用户信息
	/**
	 * Non-null means a login has completed; login2 returns true at once while it is set, and
	 * logout2 clears it so the next login2 contacts the SDK again.
	 */
	private LoginInfo loginInfo = null; // 登录信息
	/**
	 * Cached after the first successful getServerInfo2 and not reset anywhere in this class.
	 */
	private ServerInfoHolder serverInfo = null; // 服务器信息

	/**
	 * Guarded by its own monitor rather than lock, so listeners can be added or removed while an
	 * SDK call holds lock.
	 */
	private final java.util.ArrayList listeners = new java.util.ArrayList();
	/**
	 * Starts logged out; only setState changes it.
	 */
	private LoginState state = LoginState.EZVIZ_LOGOUT;

	public static AccountService getInstance() {
		synchronized (EzvizAccountManager.class) {
			if (instance == null) {
				instance = new EzvizAccountManager();
			}

			return instance;
		}
	}

	/**
	 * Stores the new state, then calls onLoginStateChanged on a snapshot of the listeners taken
	 * under their monitor, so a listener that adds or removes itself during the callback does not
	 * disturb the iteration. Callbacks run on the caller's thread, and from login2 and logout2
	 * that thread still holds lock.
	 */
	private void setState(LoginState newState) {
		state = newState;
		AccountListener listener;
		java.util.ArrayList copy;
		synchronized (listeners) {
			copy = new java.util.ArrayList(listeners);
		}
		// The update clause notifies each listener after the body has fetched it, in registration
		// order.
		for (Iterator iterator = copy.iterator(); iterator.hasNext(); listener
				.onLoginStateChanged(newState)) {
			listener = (AccountListener) iterator.next();
		}

	}

	@Override
	public final Drawable getVerifyCodeImage(String s) {
		synchronized (lock) {
			return Shipin7NetSDK.getInstace().getImageCode(s);
		}
	}

	/**
	 * 注册接口，返回值意义请参考RegisterRespInfo实体中字段的意义
	 */
	@Override
	public final RegisterRespInfo register(boolean isEmailAccount,
			String inUsername, String inPassword, String email, String phone,
			String smsCode, String areaCode) {
		synchronized (lock) {

			SDKRegistInfo regInfo = null;
			// The email branch fills the email and phone slots and leaves the slot used for
			// smsCode empty; the phone branch leaves email empty, passes areaCode where the email
			// branch passes phone, and passes smsCode. Both pass the password twice, the username
			// twice and the stored hardware code.
			if (isEmailAccount) {
				regInfo = new SDKRegistInfo(inUsername, inPassword, inPassword,
						0, "", "", email, phone, "", "", "",
						PreferenceStore.getInstance().getHardwareCode(),
						inUsername);
			} else {
				regInfo = new SDKRegistInfo(inUsername, inPassword, inPassword,
						0, "", "", "", areaCode, "", "", smsCode,
						PreferenceStore.getInstance().getHardwareCode(),
						inUsername);
			}

			// null means the SDK threw and its code has already gone to ErrorReporter; a non-null
			// response is returned unchanged for the caller to inspect.
			try {
				RegisterRespInfo respInfo = null;
				respInfo = Shipin7NetSDK.getInstace().registUser(regInfo);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return null;
			}
		}
	}

	/**
	 * 请求发送用于重置密码的验证码(or邮件).
	 */
	@Override
	public final RetrievePwdRespInfo requestResetPasswordSms(
			boolean isEmailAccount, String areaCode, String destinationId,
			String destinationId2) {
		// isEmailAccount plays no part in the request; it only decides how error 101013 is
		// re-coded: an email account turns it into 1010131, a phone account into 1010132.
		synchronized (lock) {
			try {
				RetrievePwdRespInfo respInfo = null;
				respInfo = Shipin7NetSDK.getInstace().getSmsForResetPwd(
						areaCode, destinationId, destinationId2);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				int errCode = e.getErrorCode();
				if (101013 == errCode) {
					if (isEmailAccount) {
						// 该邮箱未注册
						errCode = 1010131;
					} else {
						// 该手机号未注册
						errCode = 1010132;
					}
				}

				ErrorReporter.getInstance().report(errCode);

				return null;
			}
		}
	}

	/**
	 * 初始化函数
	 */
	@Override
	public final void init(Context context, String deviceToken,
			String appVersion) {
		synchronized (lock) {
			// A missing argument makes init return silently without setting initialized, which
			// later shows up as error 5607 from login2.
			if (context == null || TextUtils.isEmpty(deviceToken)
					|| TextUtils.isEmpty(appVersion)) {
				return;
			}

			// 初始化萤石云中心通讯模块的库
			Shipin7NetSDK.init(context, deviceToken, appVersion);
			// 初始化取流模块的库
			CASClient.initLib(context);
			RtspClient.initLib(context);

			// Set last, so it becomes true only after all three libraries were initialized without
			// throwing.
			initialized = true;
		}
	}

	/**
	 * 账号状态监听add
	 */
	@Override
	public final void addListener(AccountListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * 登出
	 */
	@Override
	public final void logout2(boolean resetCache) {
		// An SDK logout error is only printed, not reported; the local state is cleared even when
		// the SDK logout fails.
		synchronized (lock) {
			try {
				Shipin7NetSDK.getInstace().logout();
			} catch (VideoGoNetSDKException exception) {
				exception.printStackTrace();
			}

			setState(LoginState.EZVIZ_LOGOUT);
			loginInfo = null;
			// resetCache additionally removes the cloud channels held in MemoryChannelCache.
			if (resetCache) {
				MemoryChannelCache.getInstance().removeCloudChannels();
			}
		}
	}

	/**
	 * 请求发送QuickSms验证码
	 */
	@Override
	public final boolean requestBindSmsCode(String userName, String code) {
		synchronized (lock) {
			try {
				boolean respInfo = false;
				respInfo = Shipin7NetSDK.getInstace().getSMSCodeForBind(
						userName, code);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
		}
	}

	/**
	 * 重置密码
	 */
	@Override
	public final boolean resetPassword2(String country_code, String vcode,
			String password) {
		// Returns true exactly when the SDK call does not throw.
		synchronized (lock) {
			try {
				Shipin7NetSDK.getInstace().resetPassword(country_code, vcode,
						password);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
			return true;
		}
	}

	/**
	 * 登录萤石云账号，未初始化时上报5607，loginInfo为空时上报5606
	 */
	@Override
	public final boolean login2(boolean isEmailAccount, LoginInfo loginInfo) {
		// Checks run in this order: uninitialized SDK (5607), an existing login (true without a
		// network call, even if a different loginInfo is passed), null loginInfo (5606), then the
		// actual SDK login.
		synchronized (lock) {
			boolean ret = false;
			if (!initialized) {
				ErrorReporter.getInstance().report(5607);
			} else if (null != this.loginInfo) {
				ret = true;
			} else if (null == loginInfo) {
				ErrorReporter.getInstance().report(5606);
			} else {
				try {
					// Listeners see EZVIZ_LOADING before the blocking SDK login, then EZVIZ_LOGIN
					// on success or EZVIZ_LOGOUT on an SDK error.
					setState(LoginState.EZVIZ_LOADING);

					UserDto userDto = Shipin7NetSDK.getInstace()
							.login(loginInfo).getUserInfo();

					userInfo = new UserInfoHolder(userDto);

					DeviceService deviceManager = DeviceManagerImpl.getInstance();
					// 与上次登录的账号不同时为true
					String lastAccount = PreferenceStore.getInstance().getSp7Username();
					boolean accountChanged;
					if (TextUtils.isEmpty(lastAccount)) {
						accountChanged = false;
					} else if (lastAccount.toUpperCase().equals(
							userInfo.userDto.getIndexCode().toUpperCase())) {
						accountChanged = false;
					} else if (lastAccount.equals(userInfo.userDto.getEmail())) {
						accountChanged = false;
					} else if (lastAccount.equals(userInfo.userDto.getPhone())) {
						accountChanged = false;
					} else {
						accountChanged = true;
					}
					// Runs before loginInfo and EZVIZ_LOGIN are set, so listeners learn of the
					// login only after the device refresh.
					deviceManager.refreshDevices(accountChanged,
							userInfo.userDto.getIndexCode());

					// Stored only after the device refresh, so an SDK error before this point
					// leaves the manager counting as logged out.
					this.loginInfo = loginInfo;

					setState(LoginState.EZVIZ_LOGIN);

					ret = true;
				} catch (VideoGoNetSDKException exception) {
					exception.printStackTrace();

					// Same 101013 re-coding as in requestResetPasswordSms, chosen by
					// isEmailAccount.
					int errCode = exception.getErrorCode();
					if (101013 == errCode) {
						if (isEmailAccount) {
							// 邮箱账号不存在
							errCode = 1010131;
						} else {
							// 手机号账号不存在
							errCode = 1010132;
						}
					}

					ErrorReporter.getInstance().report(errCode);
					{
						setState(LoginState.EZVIZ_LOGOUT);
						return false;
					}
				}
			}

			return ret;
		}
	}

	/**
	 * Reads state without taking lock, so it answers at once even during a login and can report
	 * EZVIZ_LOADING.
	 */
	@Override
	public final LoginState getState() {
		return state;
	}

	/**
	 * 账号状态监听remove
	 */
	@Override
	public final void removeListener(AccountListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * 验证用户名(邮箱和手机号)是否可用
	 */
	@Override
	public final boolean verifyUserName2(String userName) {
		// false covers both a name the SDK rejects and an SDK error; only the error is reported.
		synchronized (lock) {
			try {
				boolean respInfo = false;
				respInfo = Shipin7NetSDK.getInstace().verifyUserName(userName);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
		}
	}

	/**
	 * 验证短信验证码是否正确
	 */
	@Override
	public final boolean verifySmsCode2(String phoneNumber, String smsCode) {
		synchronized (lock) {
			try {
				boolean respInfo = true;
				respInfo = Shipin7NetSDK.getInstace().verifySmsCode(
						phoneNumber, smsCode);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
		}
	}

	/**
	 * 验证验证码
	 */
	@Override
	public final boolean verifyCode(String vCode, String key, String type) {
		synchronized (lock) {
			try {
				boolean respInfo = true;
				respInfo = Shipin7NetSDK.getInstace().getVerifyCodeExt(vCode,
						key, type);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
		}
	}

	@Override
	public final ServerInfoHolder getServerInfo2() {
		synchronized (lock) {
			try {
				ServerInfo serverInfo = null;
				// Fetches only while nothing is cached; if the fetch throws, the error is reported
				// and the still-null cached value is returned, and the next call tries again.
				if (null == this.serverInfo) {
					// 尚未缓存时获取一次服务器信息
					serverInfo = Shipin7NetSDK.getInstace().getServerInfo();
					this.serverInfo = new ServerInfoHolder(serverInfo);
				}

			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
			}

			return this.serverInfo;
		}
	}

	@Override
	public final boolean modifyPassword2(String oldPassword, String newPassword) {
		synchronized (lock) {
			try {
				boolean respInfo = false;
				respInfo = Shipin7NetSDK.getInstace().modifyPassword(
						oldPassword, newPassword);
				return respInfo;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				ErrorReporter.getInstance().report(e.getErrorCode());
				return false;
			}
		}
	}

	/**
	 * 获取UserDto实体holder
	 */
	@Override
	public final UserInfoHolder getUserInfo2() {
		synchronized (lock) {
			return userInfo;
		}
	}
}
