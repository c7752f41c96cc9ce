/*
 * Hosts a login panel and a device panel and shows one or the other according to the account's
 * login state. onCreateView inflates the layout, builds both panels with this fragment and applies
 * the current state. onStart applies it again, and updateLoginState applies a state supplied by
 * the caller. The openPage helpers start other screens for a result, and onActivityResult handles
 * request codes 10 to 13. onDestroy removes the login panel's listener from EzvizAccountManager.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

public class EZVIZFragment extends BaseFragment {

	private View rootView;
	private EZVIZLoginPanel loginPanel;
	private EZVIZDevicePanel ezvizPanel;

	@Override
	public final void refresh() {
	}
	/**
	 * 从当前 Activity 发起一个转向另一个 Activity 的请求
	 * @param context
	 * @param class1
	 */
	public final void openPage(Context context, Class class1) {
		try {
			// Always uses request code 10, so the reply reaches the code-10 branch of
			// onActivityResult.
			Intent intent = new Intent();
			intent.setClass(context, class1);
			startActivityForResult(intent, 10);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * A null key skips that extra, so the intent then carries only the target class.
	 */
	public final void openPageWithExtra(Context context, Class class1, String key, String value,
			int requestCode) {
		try {
			Intent intent = new Intent();
			if (key != null) {
				intent.putExtra(key, value);
			}
			intent.setClass(context, class1);
			startActivityForResult(intent, requestCode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final void openPageWithExtras(Context context, Class class1, String key, String value,
			String key1, String value1, int requestCode) {
		try {
			Intent intent = new Intent();
			if (key != null) {
				intent.putExtra(key, value);
			}
			if (key1 != null) {
				intent.putExtra(key1, value1);
			}
			intent.setClass(context, class1);
			startActivityForResult(intent, requestCode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Logged in: hide the login panel and list the devices; any other state shows the login panel
	 * and hides the device panel's empty view.
	 */
	private void startLiveTask() {
		LoginState state = EzvizAccountManager.getInstance().getState();
		if (LoginState.EZVIZ_LOGIN == state) {
			loginPanel.hidePanel();
			ezvizPanel.showDevices();
		} else {
			loginPanel.showPanel();
			ezvizPanel.hideEmptyView();
		}
	}

	/**
	 * Same switch as startLiveTask, but driven by the state passed in instead of a fresh query to
	 * EzvizAccountManager.
	 */
	public final void updateLoginState(LoginState loginState) {
		if (LoginState.EZVIZ_LOGIN == loginState) {
			loginPanel.hidePanel();
			ezvizPanel.showDevices();
		} else {
			loginPanel.showPanel();
			ezvizPanel.hideEmptyView();
		}
	}

	public final View getRootView() {
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EZVIZLoginPanel loginPanel = this.loginPanel;
		// For requests 10 to 12 only result code 2 is handled; any other result code for those
		// requests is ignored.
		if (requestCode == 11 && resultCode == 2) {
			// 注册页面
			ToastUtil.makeToast(this.getActivity(), R.string.sp7_notify_register_done, Toast.LENGTH_SHORT).show();
		} else if (requestCode == 12 && resultCode == 2) {
			// 重置密码页面
			if (loginPanel.isPanelShowing()) {
				loginPanel.passwordInput.setText("");
			}
			ToastUtil.makeToast(this.getActivity(), R.string.sp7_notify_reset_pwd_done, Toast.LENGTH_SHORT).show();
		} else if (requestCode == 10 && resultCode == 2) {
			// After request 10 returns 2 with the login panel showing, the password box is cleared
			// and the switch button is shown or hidden according to AppFeatures.showSwitchButton;
			// INVISIBLE keeps its space in the layout.
			if (loginPanel.isPanelShowing()) {
				loginPanel.passwordInput.setText("");
				if (AppFeatures.showSwitchButton) {

					loginPanel.switchButton.setVisibility(View.VISIBLE);
				} else {
					loginPanel.switchButton.setVisibility(View.INVISIBLE);
				}
			}
		} else if (requestCode == 13
				&& loginPanel.isPanelShowing()) {
			// Request 13 is handled only while the login panel shows: a nonzero result code goes
			// to handleError, and zero reapplies the login state.
			if (resultCode != 0) {
				loginPanel.handleError(resultCode);
			} else {
				startLiveTask();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.setOrientation(LinearLayout.VERTICAL);
		currentMode = FLAG_G;
		rootView = inflater.inflate(R.layout.fragment_ezviz_layout, container,
				false);
		// Created after rootView is assigned, so getRootView already returns the inflated layout
		// while the panels are being constructed.
		loginPanel = new EZVIZLoginPanel(this);
		ezvizPanel = new EZVIZDevicePanel(this);
		startLiveTask();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EZVIZLoginPanel loginPanel = this.loginPanel;
		EzvizAccountManager.getInstance().removeListener(
				loginPanel.eventListener);
	}

	@Override
	public void onStart() {
		super.onStart();
		startLiveTask();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
