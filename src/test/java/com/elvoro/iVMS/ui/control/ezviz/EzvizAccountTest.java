/*
 * Drives the cloud account screens against a CloudServer: registering by phone and by e-mail,
 * resetting a forgotten password, and the account screen. Each test opens the main screen's cloud
 * section and walks the chain of screens it starts, taking verification codes and captcha answers
 * from the server. It then hands each screen's result back to its starter, last screen first, and
 * ends by logging in or out to show the change took effect. The setUp and tearDown methods reset
 * the shared account manager around each test.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.click;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.logIn;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.next;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.returnResult;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.screen;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.shows;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.text;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.type;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.waitFor;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.ezviz.register.EZVIZConfirmPWD;
import com.elvoro.iVMS.ui.control.ezviz.register.EZVIZInputCode;
import com.elvoro.iVMS.ui.control.ezviz.register.EZVIZInputPhone;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudServer;

/** Register, password reset and change, and the account screen of the cloud section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class EzvizAccountTest {
    /**
     * Started again for each test; holds the accounts and hands out the codes it sent.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudScreens.start();
    }

    @After
    public void tearDown() {
        // Logs out after every test, so a later test never starts inside a session.
        CloudScreens.stop();
    }

    /** Code, new password twice: the last two screens of register and reset; returns the chain's result to the main screen. */
    private void codeThenPassword(Activity main, EZVIZInputPhone first, String contact, String account,
            String password) throws Exception {
        // The first screen starts the code screen only after the server answers, so the helper
        // waits for it before taking the screen.
        waitForNext(first);
        EZVIZInputCode code = next(first, EZVIZInputCode.class);
        // The server gives back the code it sent to that phone or address.
        type(screen(code), R.id.ezviz_ip_code, cloud.sentCode(contact));
        click(screen(code), R.id.ezviz_ip_next);
        waitForNext(code);
        EZVIZConfirmPWD confirm = next(code, EZVIZConfirmPWD.class);
        View form = screen(confirm);
        // Reset passes null: only registering asks for an account name.
        if (account != null) {
            type(form, R.id.ezviz_account, account);
        }
        type(form, R.id.ezviz_pwd_et, password);
        type(form, R.id.ezviz_confirmpwd_et, password);
        click(form, R.id.ezviz_submit);
        waitFor(confirm::isFinishing);
        // Results go back from the last screen to the first; the first screen's result code (2)
        // exists only after it has received the code screen's result.
        returnResult(code, confirm);
        returnResult(first, code);
        assertEquals(2, shadowOf(first).getResultCode());
        returnResult(main, first);
    }

    @Test
    public void registerByPhoneThenLogIn() throws Exception {
        // With the Chinese language setting, the register screen starts without a captcha, as the
        // next assert shows.
        PreferenceStore.getInstance().setLastLanguageChinese(true);
        // An existing account whose user name is tried first, to make the server reject it as
        // taken.
        CloudServer.Account taken = CloudScreens.account(cloud);
        // A phone number of 11 digits, with the last eight taken from the clock so that runs do
        // not collide.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        EZVIZFragment fragment = CloudScreens.showFragment();
        View root = fragment.getRootView();
        click(root, R.id.account_register);
        EZVIZInputPhone first = next(fragment.getActivity(), EZVIZInputPhone.class);
        assertFalse(shows(screen(first), R.id.captcha_layout));
        type(screen(first), R.id.phone_input, phone);
        click(screen(first), R.id.next_button);

        waitForNext(first);
        EZVIZInputCode code = next(first, EZVIZInputCode.class);
        // The code screen shows the number the code was sent to.
        assertEquals(phone, text(screen(code), R.id.ezviz_name_txt));
        type(screen(code), R.id.ezviz_ip_code, cloud.sentCode(phone));
        click(screen(code), R.id.ezviz_ip_next);
        waitForNext(code);
        EZVIZConfirmPWD confirm = next(code, EZVIZConfirmPWD.class);
        View form = screen(confirm);
        type(form, R.id.ezviz_account, taken.userName);
        type(form, R.id.ezviz_pwd_et, "new1pass");
        type(form, R.id.ezviz_confirmpwd_et, "new2pass");
        click(form, R.id.ezviz_submit);
        // Different passwords are refused on the screen itself, before the server is asked.
        assertEquals("The two passwords differ.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ezviz_confirmpwd_et, "new1pass");
        click(form, R.id.ezviz_submit);
        // The screen shows the server's error through ErrorReporter, using the server's code plus
        // 100000.
        String used = ErrorReporter.getInstance().getErrorMessage(100000 + CloudServer.ERR_NAME_USED);
        waitFor(() -> used.equals(ShadowToast.getTextOfLatestToast()));
        // The last five digits of the phone number: phone 13712345678 gives the name phone45678.
        String name = "phone" + phone.substring(6);
        type(form, R.id.ezviz_account, name);
        click(form, R.id.ezviz_submit);
        waitFor(confirm::isFinishing);
        returnResult(code, confirm);
        returnResult(first, code);
        // The main screen shows the success toast once the first screen's result reaches it.
        returnResult(fragment.getActivity(), first);
        assertEquals("Registered. You can log in now.", ShadowToast.getTextOfLatestToast());

        logIn(root, name, "new1pass");
    }

    @Test
    public void registerByEmailWithCaptchaThenLogIn() throws Exception {
        // Without the Chinese language setting, the screen asks for an e-mail address and shows a
        // captcha that loads from the server.
        String email = "mail" + System.nanoTime() % 100000000 + "@example.com";
        EZVIZFragment fragment = CloudScreens.showFragment();
        click(fragment.getRootView(), R.id.account_register);
        EZVIZInputPhone first = next(fragment.getActivity(), EZVIZInputPhone.class);
        View s = screen(first);
        ImageView captcha = s.findViewById(R.id.captcha_image);
        // The captcha image arrives asynchronously, so the test waits for the drawable and not
        // only for the layout.
        waitFor(() -> shows(s, R.id.captcha_layout) && captcha.getDrawable() != null);
        type(s, R.id.phone_input, "not-an-address");
        type(s, R.id.code_input, "0000");
        click(s, R.id.next_button);
        // The address format is checked on the screen before anything is sent.
        assertEquals("The e-mail address is not valid.", ShadowToast.getTextOfLatestToast());
        // The captcha answer is looked up on the server by the request id that the screen's
        // emailHelper stored.
        Object controller = ReflectionHelpers.getField(first, "emailHelper");
        type(s, R.id.phone_input, email);
        type(s, R.id.code_input, cloud.captcha(ReflectionHelpers.getField(controller, "requestId")));
        click(s, R.id.next_button);

        // The account name is "mail" followed by the eight characters after "mail" in the address.
        codeThenPassword(fragment.getActivity(), first, email, "mail" + email.substring(4, 12), "mail1pass");
        // The account can log in with its e-mail address as well as with its name.
        logIn(fragment.getRootView(), email, "mail1pass");
    }

    @Test
    public void forgottenPasswordIsResetThroughTheCode() throws Exception {
        PreferenceStore.getInstance().setLastLanguageChinese(true);
        CloudServer.Account user = CloudScreens.account(cloud);
        EZVIZFragment fragment = CloudScreens.showFragment();
        View root = fragment.getRootView();
        type(root, R.id.panel_ezvizlogin_username, user.userName);
        type(root, R.id.panel_ezvizlogin_password, "forgot1");
        // The forgotten-password link carries the user name typed into the login panel over to the
        // first screen.
        click(root, R.id.account_forget_pwd);
        EZVIZInputPhone first = next(fragment.getActivity(), EZVIZInputPhone.class);
        assertEquals(user.userName, text(screen(first), R.id.phone_input));
        click(screen(first), R.id.next_button);

        // Reset sends the code to the account's phone and asks for no account name.
        codeThenPassword(fragment.getActivity(), first, user.phone, null, "reset1pass");
        // After the reset, the login panel's password field is emptied.
        assertEquals("", text(root, R.id.panel_ezvizlogin_password));
        assertEquals("Password reset. Log in with the new password.", ShadowToast.getTextOfLatestToast());
        logIn(root, user.userName, "reset1pass");
    }

    @Test
    public void accountScreenShowsTheAccountKeepsAutoLoginChangesPasswordAndLogsOut() throws Exception {
        CloudServer.Account user = CloudScreens.account(cloud);
        EZVIZFragment fragment = CloudScreens.showFragment();
        View root = fragment.getRootView();
        // Logs in by e-mail address.
        logIn(root, user.email, "secret1");
        click(root, R.id.ll_ezviz_account);
        EZVIZAccountMgrActivity account = next(fragment.getActivity(), EZVIZAccountMgrActivity.class);
        View s = screen(account);
        // The user name row shows the account's indexCode, and the contact row is labelled by the
        // kind of contact used.
        assertEquals(user.indexCode, text(s, R.id.ezviz_account_mgr_username_text));
        assertEquals("E-mail", text(s, R.id.ezviz_account_mgr_contact_label));
        assertEquals(user.email, text(s, R.id.ezviz_account_mgr_contact_text));
        boolean auto = PreferenceStore.getInstance().isSp7AutoLogin();
        click(s, R.id.ezviz_account_mgr_switch_ImageView);
        // The switch writes the auto-login preference straight away.
        assertEquals(!auto, PreferenceStore.getInstance().isSp7AutoLogin());

        click(s, R.id.ezviz_account_mgr_pwd_layout);
        EZVIZChangePWDActivity change = next(account, EZVIZChangePWDActivity.class);
        View form = screen(change);
        type(form, R.id.ezviz_changepwd_oldpwd_input, "secret1");
        type(form, R.id.ezviz_changepwd_newpwd_input, "12345678");
        type(form, R.id.ezviz_changepwd_confirm_newpwd_input, "12345678");
        click(form, R.id.ezviz_changepwd_submit_btn);
        // A new password made only of digits is refused on the screen.
        assertEquals("The password must not be digits only.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ezviz_changepwd_newpwd_input, "changed1");
        type(form, R.id.ezviz_changepwd_confirm_newpwd_input, "changed1");
        click(form, R.id.ezviz_changepwd_submit_btn);
        waitFor(change::isFinishing);
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 of the new password.
        assertEquals(MD5Util.md5Crypto("changed1"), user.password);
        PreferenceStore prefs = PreferenceStore.getInstance();
        EzvizAccountManager.getInstance().logout2(false);
        // A fresh login with the name and password kept in the preferences works, so the change
        // also updated the stored password.
        assertTrue(EzvizAccountManager.getInstance().login2(false,
                new LoginInfo(change, prefs.getSp7Username(), prefs.getSp7Password(), "", "")));

        // This row logs out after the confirm dialog; the account screen then finishes and the
        // main screen shows the login panel again.
        click(s, R.id.ezviz_account_mgr_delete_layout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(account::isFinishing);
        returnResult(fragment.getActivity(), account);
        waitFor(() -> shows(root, R.id.panel_ezvizlogin_container));
        assertEquals("", text(root, R.id.panel_ezvizlogin_password));
        // Logging out here also turns auto-login off and clears the password field.
        assertFalse(PreferenceStore.getInstance().isSp7AutoLogin());
    }
}
