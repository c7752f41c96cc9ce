/*
 * Prepares the app's singletons for cloud account tests and hands out fresh accounts on a
 * CloudServer. Tests call start first: it sets up preferences and the database, and only then
 * points the account manager at the cloud. account registers users whose names never repeat within
 * a run. info builds the login request from the Robolectric application, and manager returns the
 * shared AccountService that the tests sign in through.
 */
package com.elvoro.iVMS.account;

import android.app.Application;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.business.account.AccountService;
import com.elvoro.iVMS.database.DatabaseManager;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import standin.CloudServer;

/**
 * Does for the cloud account tests what the app does at start (preferences, database, the
 * account manager pointed at the cloud server) and starts the cloud server stand-in.
 */
final class CloudSupport {
    private static int accounts;

    static CloudServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance().init(app);
        DatabaseManager.getInstance().initialize(app);
        EzvizAccountManager.getInstance().init(app, "https://intl-cloud.example", "iVMS");
        return CloudServer.start();
    }

    /** A new account on the server, with its own name, phone and e-mail; password "secret1". */
    static CloudServer.Account account(CloudServer cloud) {
        // The counter keeps phone and e-mail distinct per call, so the seventh account's phone
        // ends in 0007. The nanoTime remainder adds a suffix that differs between runs as well.
        int n = ++accounts;
        return cloud.addAccount("user" + n + "x" + System.nanoTime() % 100000, "secret1",
                "1380000" + String.format("%04d", n), "user" + n + "@mail.example");
    }

    static LoginInfo info(String account, String password, String captcha, String smsCode) {
        return new LoginInfo(RuntimeEnvironment.getApplication(), account, password, captcha,
                smsCode);
    }

    static AccountService manager() {
        return EzvizAccountManager.getInstance();
    }
}
