/*
 * Reacts to every login state change. The passed state is not read: when the account manager's
 * current state is the Ezviz login, it requests a device refresh with the user's index code. It
 * then always sends empty message 0 to the activity's handler.
 */
package com.elvoro.iVMS.ui.control.channel;

import com.elvoro.iVMS.account.DeviceManagerImpl;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;

final class LoginStateListener implements AccountListener {
    final BaseChannelActivity activity;

    LoginStateListener(BaseChannelActivity activity) {
        this.activity = activity;
    }

    @Override public final void onLoginStateChanged(LoginState state) {
        if (LoginState.EZVIZ_LOGIN == EzvizAccountManager.getInstance().getState()) {
            DeviceManagerImpl.getInstance()
                    .refreshDevices(false, EzvizAccountManager.getInstance().getUserInfo2().userDto.getIndexCode());
        }
        activity.handler.sendEmptyMessage(0);
    }
}
