/*
 * Runs the account flows end to end against a CloudServer: login and its state sequence, captcha
 * and SMS checks, logout, registration by phone and e-mail, password reset and change, and auto
 * login from saved preferences. Each test gets a fresh server and account from CloudSupport. It
 * then drives the AccountService and checks the return values, the SDK session id and
 * ErrorReporter's last error code. tearDown logs out after every test.
 */
package com.elvoro.iVMS.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.business.account.AccountService;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CloudServer;

/** The cloud account jobs through EzvizAccountManager against the cloud server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    /**
     * Replaced in setUp before each test; tests read sent codes and captchas back from it.
     */
    private CloudServer cloud;
    /**
     * Obtained from CloudSupport when the test instance is built. Any login it still holds is
     * cleared by tearDown.
     */
    private final AccountService manager = CloudSupport.manager();

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.start();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so no logged-in session carries over into the next
        // test.
        manager.logout2(false);
    }

    /**
     * The most recent failure code recorded by ErrorReporter. Codes compare as server codes plus
     * 100000, so 101014 is server code 1014.
     */
    private static int lastError() {
        return ErrorReporter.getInstance().getLastError();
    }

    @Test
    public void loginKeepsSessionAndUserAndWrongPasswordFails() {
        CloudServer.Account account = CloudSupport.account(cloud);
        // Collects every state the listener sees, in order, so the whole sequence can be compared
        // at the end.
        final List<LoginState> states = new ArrayList<LoginState>();
        AccountListener listener = new AccountListener() {
            @Override
            public void onLoginStateChanged(LoginState state) {
                states.add(state);
            }
        };
        manager.addListener(listener);
        try {
            // A wrong password must fail, record 101014 and leave the session id empty.
            assertFalse(manager.login2(false, CloudSupport.info(account.userName, "wrong", "",
                    "")));
            assertEquals(101014, lastError());
            assertEquals("", Shipin7NetSDK.getSessionId());

            // Logging in with the phone number instead of the user name also works.
            assertTrue(manager.login2(false, CloudSupport.info(account.phone, "secret1", "", "")));
            assertEquals(LoginState.EZVIZ_LOGIN, manager.getState());
            assertNotEquals("", Shipin7NetSDK.getSessionId());
            UserDto user = manager.getUserInfo2().userDto;
            assertEquals(account.indexCode, user.getIndexCode());
            assertEquals(account.phone, user.getPhone());
            assertEquals(account.email, user.getEmail());
            // Each attempt enters the loading state first. The failed attempt falls back to
            // logout, and the successful one ends in login.
            assertEquals(Arrays.asList(LoginState.EZVIZ_LOADING, LoginState.EZVIZ_LOGOUT,
                    LoginState.EZVIZ_LOADING, LoginState.EZVIZ_LOGIN), states);
        } finally {
            // Removed in finally, so a failed assertion does not leave the listener on the shared
            // manager.
            manager.removeListener(listener);
        }
    }

    @Test
    public void captchaAndSmsVerificationAnswersReachTheCaller() {
        CloudServer.Account account = CloudSupport.account(cloud);
        // After CAPTCHA_AFTER wrong attempts, even the right password fails with 101015 until a
        // captcha is supplied.
        for (int i = 0; i < CloudServer.CAPTCHA_AFTER; i++) {
            manager.login2(false, CloudSupport.info(account.userName, "wrong", "", ""));
        }
        assertFalse(manager.login2(false, CloudSupport.info(account.userName, "secret1", "", "")));
        assertEquals(101015, lastError());
        assertNotNull(manager.getVerifyCodeImage(account.userName));
        // The answer is read from cloud after the image request and passed as the third info
        // field.
        String captcha = cloud.captcha(account.userName);
        assertTrue(manager.login2(false, CloudSupport.info(account.userName, "secret1", captcha,
                "")));
        // Logging out first makes the next login go through the full check again.
        manager.logout2(false);

        // With bindTerminals set, a correct login is refused with 106002. It succeeds once the
        // code sent by requestBindSmsCode is passed as the fourth info field.
        account.bindTerminals = true;
        assertFalse(manager.login2(false, CloudSupport.info(account.userName, "secret1", "", "")));
        assertEquals(106002, lastError());
        assertTrue(manager.requestBindSmsCode(account.userName, "secret1"));
        assertTrue(manager.login2(false, CloudSupport.info(account.userName, "secret1", "",
                cloud.sentCode(account.phone))));
    }

    @Test
    public void logoutEndsTheSession() {
        CloudServer.Account account = CloudSupport.account(cloud);
        assertTrue(manager.login2(false, CloudSupport.info(account.userName, "secret1", "", "")));
        manager.logout2(false);
        assertEquals(LoginState.EZVIZ_LOGOUT, manager.getState());
        // After logout the session id is empty again, and modifyPassword2, which needs a session,
        // fails.
        assertEquals("", Shipin7NetSDK.getSessionId());
        assertFalse(manager.modifyPassword2("secret1", "secret2"));
    }

    @Test
    public void registerByPhoneAndByEmailWithTheSentCodes() {
        String phone = "13900000001";
        // Phone path: verifyCode succeeds with an empty third argument, and the code the server
        // sent is read back from cloud. That code is checked by verifySmsCode2 and reused by
        // register.
        assertTrue(manager.verifyCode("1001", phone, ""));
        String code = cloud.sentCode(phone);
        assertTrue(manager.verifySmsCode2(phone, code));
        assertTrue(manager.verifyUserName2("phoneuser"));
        assertNotNull(manager.register(true, "phoneuser", "pass123", phone, code, "", ""));
        // Once registered the name is taken, so the name check now fails with 101021.
        assertFalse(manager.verifyUserName2("phoneuser"));
        assertEquals(101021, lastError());
        assertTrue(manager.login2(false, CloudSupport.info(phone, "pass123", "", "")));
        manager.logout2(false);

        String email = "new@mail.example";
        // E-mail path: the captcha "0000" is refused. The image for "2002" is then fetched, and
        // its captcha, read from cloud, is accepted.
        assertFalse(manager.verifyCode("2002", email, "0000"));
        assertNotNull(manager.getVerifyCodeImage("2002"));
        assertTrue(manager.verifyCode("2002", email, cloud.captcha("2002")));
        // A wrong e-mail code makes register return null; the sent code gives a non-null result.
        assertNull(manager.register(false, "mailuser", "pass123", "", "", email, "000000"));
        assertNotNull(manager.register(false, "mailuser", "pass123", "", "", email,
                cloud.sentCode(email)));
        // The e-mail account logs in by user name.
        assertTrue(manager.login2(false, CloudSupport.info("mailuser", "pass123", "", "")));
    }

    @Test
    public void resetForgottenPasswordAndChangeIt() {
        CloudServer.Account account = CloudSupport.account(cloud);
        // The reset request hands back the account's phone, the place the code went.
        RetrievePwdRespInfo sent = manager.requestResetPasswordSms(true, account.userName, "3003",
                "");
        assertEquals(account.phone, sent.getPhoneNumber());
        // A wrong code leaves the password as it was. The sent code resets it, and the new
        // password then logs in.
        assertFalse(manager.resetPassword2(account.userName, "000000", "reset12"));
        assertTrue(manager.resetPassword2(account.userName, cloud.sentCode(account.phone),
                "reset12"));
        assertTrue(manager.login2(false, CloudSupport.info(account.userName, "reset12", "", "")));

        // modifyPassword2 checks the old password: a wrong one fails, and afterwards only the new
        // password logs in.
        assertFalse(manager.modifyPassword2("wrong", "changed1"));
        assertTrue(manager.modifyPassword2("reset12", "changed1"));
        manager.logout2(false);
        assertFalse(manager.login2(false, CloudSupport.info(account.userName, "reset12", "", "")));
        assertTrue(manager.login2(false, CloudSupport.info(account.userName, "changed1", "", "")));
    }

    @Test
    public void autoLoginUsesThePasswordSavedEncrypted() {
        CloudServer.Account account = CloudSupport.account(cloud);
        PreferenceStore prefs = PreferenceStore.getInstance();
        // The saved preference must be neither the plain password nor empty, yet getSp7Password
        // still returns a password that logs in.
        prefs.saveSp7Account(account.userName, "secret1");
        // Reads the raw value straight from the system_config preferences, around PreferenceStore.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("system_config",
                Context.MODE_PRIVATE).getString("sp7_account_password", "");
        assertNotEquals("secret1", stored);
        assertNotEquals("", stored);

        assertTrue(manager.login2(false, CloudSupport.info(prefs.getSp7Username(),
                prefs.getSp7Password(), "", "")));
        assertEquals(account.indexCode, manager.getUserInfo2().userDto.getIndexCode());
    }
}
