/*
 * Exercises the login panel of the cloud section against a CloudServer account. The region popup
 * switches the username hint, a stored preference and the SDK's server address. The login button
 * validates input, shows server errors as toasts, and reveals a captcha row after repeated
 * failures. An account with bindTerminals set goes through EZVIZVerifySMSActivity before the
 * device list appears. Login and server changes finish off the test thread, so each test waits on
 * their effects with waitFor.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.click;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.shows;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.text;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.type;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;

/** The login panel of the cloud section: server region, login, captcha, SMS verification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class EzvizLoginTest {
    /**
     * Server for the current test; setUp recreates it and tearDown stops it.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudScreens.start();
    }

    @After
    public void tearDown() {
        CloudScreens.stop();
    }

    @Test
    public void regionChangesTheHintAndTheServer() throws Exception {
        View root = CloudScreens.showFragment().getRootView();
        TextView account = root.findViewById(R.id.panel_ezvizlogin_username);
        assertEquals("User name/E-mail", account.getHint().toString());

        // The header's right button opens the region popup, fetched as the application's latest
        // PopupWindow; the same popup object is clicked again after the second open below.
        click(root, R.id.lay_btn_header_right);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), R.id.pannel_language_select_linearlayout_cn);
        assertEquals("User name/Phone number", account.getHint().toString());
        assertTrue(PreferenceStore.getInstance().isLastLanguageChinese());
        // The popup closes and the server address changes asynchronously after the choice, so both
        // are awaited together.
        waitFor(() -> !popup.isShowing() && "https://i.ys7.com".equals(Shipin7NetSDK.getServerAddr()));

        click(root, R.id.lay_btn_header_right);
        click(popup.getContentView(), R.id.pannel_language_select_linearlayout_foreign);
        assertEquals("User name/E-mail", account.getHint().toString());
        waitFor(() -> "https://i.ezviz7.com".equals(Shipin7NetSDK.getServerAddr()));
        assertFalse(PreferenceStore.getInstance().isLastLanguageChinese());
    }

    @Test
    public void loginRefusesBadInputShowsErrorsAndCaptchaThenTheDevices() throws Exception {
        CloudServer.Account user = CloudScreens.account(cloud);
        View root = CloudScreens.showFragment().getRootView();
        type(root, R.id.panel_ezvizlogin_username, "abc");
        // Login stays disabled while the password is empty, even though a username was typed.
        assertFalse(root.findViewById(R.id.btn_ezvizlogin_login).isEnabled());
        type(root, R.id.panel_ezvizlogin_password, "secret1");
        // With a password present the button is enabled, but the three-character name fails the
        // four-character minimum, so only a toast results.
        click(root, R.id.btn_ezvizlogin_login);
        assertEquals("Enter a user name or e-mail of at least 4 characters.",
                ShadowToast.getTextOfLatestToast());

        type(root, R.id.panel_ezvizlogin_username, user.userName);
        type(root, R.id.panel_ezvizlogin_password, "wrong12");
        // Server error codes are offset by 100000 before the ErrorReporter lookup, so the expected
        // wrong-password text is looked up the same way.
        String wrong = ErrorReporter.getInstance().getErrorMessage(100000 + CloudServer.ERR_PASSWORD);
        // Each of CAPTCHA_AFTER failed logins must show the wrong-password toast. The toast is
        // reset first so the wait sees this attempt's toast and not the previous one.
        for (int i = 0; i < CloudServer.CAPTCHA_AFTER; i++) {
            ShadowToast.reset();
            click(root, R.id.btn_ezvizlogin_login);
            waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        }
        // After exactly CAPTCHA_AFTER failures the captcha row is still hidden; only the next
        // attempt brings it up with a loaded image.
        assertFalse(shows(root, R.id.panel_ezvizlogin_layout_2));
        click(root, R.id.btn_ezvizlogin_login);
        ImageView captcha = root.findViewById(R.id.panel_ezvizlogin_captchaimg);
        waitFor(() -> shows(root, R.id.panel_ezvizlogin_layout_2) && captcha.getDrawable() != null
                && shows(root, R.id.panel_ezvizlogin_captchaimg));

        type(root, R.id.panel_ezvizlogin_password, "secret1");
        // The server supplies the expected captcha text for the user, so the correct password and
        // captcha together let the login through to the empty device list.
        type(root, R.id.panel_ezvizlogin_captcha, cloud.captcha(user.userName));
        click(root, R.id.btn_ezvizlogin_login);
        waitFor(() -> shows(root, R.id.devicemanager_empty));
        assertFalse(shows(root, R.id.panel_ezvizlogin_container));
        assertEquals(user.userName, PreferenceStore.getInstance().getSp7Username());
    }

    @Test
    public void newPhoneIsVerifiedBySmsThenLogsIn() throws Exception {
        CloudServer.Account user = CloudScreens.account(cloud);
        // Makes the server demand terminal binding, so login stops at a confirmation dialog
        // instead of showing devices.
        user.bindTerminals = true;
        EZVIZFragment fragment = CloudScreens.showFragment();
        View root = fragment.getRootView();
        type(root, R.id.panel_ezvizlogin_username, user.userName);
        type(root, R.id.panel_ezvizlogin_password, "secret1");
        click(root, R.id.btn_ezvizlogin_login);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        EZVIZVerifySMSActivity sms = CloudScreens.next(fragment.getActivity(), EZVIZVerifySMSActivity.class);
        View screen = sms.getWindow().getDecorView();
        // codeRequested becomes true once the SMS code was requested. The resend button then shows
        // a "Resend(n)" countdown and stays disabled.
        waitFor(() -> sms.codeRequested
                && text(screen, R.id.ezviz_verifysms_resend).matches("Resend\\(\\d+\\)"));
        assertFalse(screen.findViewById(R.id.ezviz_verifysms_resend).isEnabled());
        // The code the server recorded for the account's phone is typed back.
        type(screen, R.id.ezviz_verifysms_verify_input, cloud.sentCode(user.phone));
        click(screen, R.id.ezviz_verifysms_next_btn);
        waitFor(sms::isFinishing);
        // The verify screen finishes with result code 0.
        assertEquals(0, shadowOf(sms).getResultCode());

        // Delivering that result to the fragment's activity is what resumes the login and shows
        // the device list.
        CloudScreens.returnResult(fragment.getActivity(), sms);
        waitFor(() -> shows(root, R.id.devicemanager_empty));
        assertFalse(shows(root, R.id.panel_ezvizlogin_container));
    }
}
