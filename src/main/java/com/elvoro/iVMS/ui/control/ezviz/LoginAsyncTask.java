/*
 * Base login task. doInBackground builds a LoginInfo from the constructor arguments and logs in
 * through EzvizAccountManager off the main thread, keeping the last error code on failure.
 * onPostExecute then hands the Boolean result to onLoginResult, which EzvizLoginAsyncTask and
 * VerifyCodeTask override.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.account.EzvizAccountManager;

/**
 * Generic login async task
 */
public class LoginAsyncTask extends AsyncTask {
    private Context context;
    private String appId;
    private boolean autoLogin;
    private String userName;
    private String password;
    private String serverUrl;
    /**
     * Stays 0 after a successful login. It is written on the worker thread and read by subclasses
     * in onLoginResult, after doInBackground has returned.
     */
    protected int errorCode = 0;

    public LoginAsyncTask(Context context, String userName, String password, 
            String serverUrl, String appId, boolean autoLogin) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.autoLogin = autoLogin;
    }

    /**
     * Receives the login result on the UI thread; subclasses override it
     */
    protected void onLoginResult(Boolean success) {
    }

    protected Object doInBackground(Object[] params) {
        LoginInfo info = new LoginInfo(this.context, this.userName, this.password, 
                this.serverUrl, this.appId);
        // autoLogin goes to login2 as a separate argument; LoginInfo carries only the context,
        // name, password, server URL and app id.
        boolean success = EzvizAccountManager.getInstance().login2(this.autoLogin, info);
        if (!success) {
            this.errorCode = ErrorReporter.getInstance().getLastError();
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns the boxed login result.
        onLoginResult((Boolean)result);
    }
}
