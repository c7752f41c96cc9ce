/*
 * Builds and runs the EZVIZ login form inside the fragment's root view, with account and password
 * inputs, a remember toggle, a captcha area, help links and a popup that switches between two
 * account modes. The constructor wires every listener and registers an AccountListener with
 * EzvizAccountManager. It also restores saved credentials and mode from PreferenceStore and
 * replays any state other than logged out to LoginMessageHandler. The listener and handler classes
 * read and write the package-private fields directly, so those fields are the state they share.
 * showPanel and hidePanel toggle the container, and handleError turns error codes into toasts,
 * captcha refreshes or the registration dialog.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.common.config.UserSession;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.LoadingDialog;
import com.elvoro.iVMS.ui.component.ToastUtil;

public final class EZVIZLoginPanel {

    private String cachedAccount = "";
    private TextView titleView;
    private Button leftButton;
    Button switchButton;
    private TextView registerText;
    private TextView forgotText;
    private LinearLayout accountLayout;
    ImageView rememberCheck;
    Button loginButton;
    EZVIZFragment fragment;
    private FrameLayout containerLayout;
    View rootView;
    ClearEditText accountInput;
    ClearEditText passwordInput;
    LinearLayout helpLayout;
    ProgressBar progressBar;
    RelativeLayout errorLayout;
    ClearEditText verifyInput;
    ImageView clearVerifyButton;
    String token = "";
    private View.OnClickListener switchListener;
    private View popupAnchor;
    Context context;
    InputMethodManager inputMethodManager;
    Drawable placeholderIcon;
    RelativeLayout popupItemA;
    RelativeLayout popupItemB;
    ImageView popupCheckA;
    ImageView popupCheckB;
    private Button popupConfirmButton;
    PopupWindow popupWindow;
    String account;
    String password;
    boolean rememberAccount;
    AccountListener eventListener;
    private LoadingDialog loadingDialog = null;
    /**
     * LoginMessageHandler receives the panel itself; the constructor uses this handler to replay
     * the current login state.
     */
    Handler handler = new LoginMessageHandler(this);
    AlertDialog confirmDialog;
    boolean initialized = true;

    public EZVIZLoginPanel(EZVIZFragment fragment) {
        this.fragment = fragment;
        this.rootView = this.fragment.getRootView();
        this.context = this.fragment.getActivity();
        // "input_method" is the input method service name, which gives the manager used for the
        // soft keyboard.
        this.inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
        this.titleView = (TextView) this.rootView.findViewById(R.id.lay_tv_header_center);
        this.titleView.setText(R.string.mcu_device_manager_title_str);
        this.leftButton = (Button) this.rootView.findViewById(R.id.lay_btn_header_left);
        this.leftButton.setVisibility(View.INVISIBLE);
        this.switchButton = (Button) this.rootView.findViewById(R.id.lay_btn_header_right);
        // The mode-switch button is shown only when the EZVIZ feature flag is on; otherwise it is
        // INVISIBLE, which keeps its space in the header.
        if (AppFeatures.ezvizEnabled)
            this.switchButton.setVisibility(View.VISIBLE);
        else
            this.switchButton.setVisibility(View.INVISIBLE);
        this.accountInput = (ClearEditText) this.rootView.findViewById(R.id.panel_ezvizlogin_username);
        this.passwordInput = (ClearEditText) this.rootView.findViewById(R.id.panel_ezvizlogin_password);
        this.rememberCheck = (ImageView) this.rootView.findViewById(R.id.panel_ezvizlogin_true);
        this.registerText = (TextView) this.rootView.findViewById(R.id.account_register);
        this.forgotText = (TextView) this.rootView.findViewById(R.id.account_forget_pwd);
        this.loginButton = (Button) this.rootView.findViewById(R.id.btn_ezvizlogin_login);
        this.accountLayout = (LinearLayout) this.rootView.findViewById(R.id.panel_ezvizlogin_layout_1);
        this.helpLayout = (LinearLayout) this.rootView.findViewById(R.id.account_help_linearlayout);
        this.containerLayout = (FrameLayout) this.rootView.findViewById(R.id.panel_ezvizlogin_container);
        this.errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.panel_ezvizlogin_layout_2);
        this.verifyInput = (ClearEditText) this.rootView.findViewById(R.id.panel_ezvizlogin_captcha);
        this.clearVerifyButton = (ImageView) this.rootView.findViewById(R.id.panel_ezvizlogin_captchaimg);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_request_token);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.accountLayout.setOnClickListener(new PwdVisibilityToggleListenerAlt(this));
        this.registerText.setOnClickListener(new RegisterClickListener(this));
        this.rememberCheck.setOnClickListener(new PwdVisibilityToggleListener(this));
        this.forgotText.setOnClickListener(new ForgetPwdClickListener(this));
        this.helpLayout.setOnClickListener(new NoOpClickListener(this));
        this.switchListener = new ShowPopupClickListener(this);
        this.switchButton.setOnClickListener(this.switchListener);
        this.clearVerifyButton.setOnClickListener(new ActionClickListener(this));
        this.eventListener = new LoginStateListener(this);
        this.accountInput.addTextChangedListener(new LoginInputWatcher(this));
        this.passwordInput.addTextChangedListener(new LoginInputWatcher2(this));
        // From here on, account state changes reach the panel through LoginStateListener.
        EzvizAccountManager.getInstance().addListener(this.eventListener);
        // The mode popup's content is inflated without a parent and is later handed to the
        // PopupWindow.
        View iView = LayoutInflater.from(this.context).inflate(R.layout.fragment_language_select, null);
        popupItemA = (RelativeLayout) iView.findViewById(R.id.pannel_language_select_linearlayout_cn);
        popupItemB = (RelativeLayout) iView.findViewById(R.id.pannel_language_select_linearlayout_foreign);
        popupCheckA = (ImageView) iView.findViewById(R.id.pannel_language_select_cn);
        popupCheckB = (ImageView) iView.findViewById(R.id.pannel_language_select_foreign);
        popupConfirmButton = (Button) iView.findViewById(R.id.btn_language_select_cancel);
        popupAnchor = iView.findViewById(R.id.pannel_language_select_view);
        // The initial mode comes from the saved language flag: Chinese selects item A and hint
        // mode 0, otherwise item B and mode 1. The same value is then written back unchanged.
        if (PreferenceStore.getInstance().isLastLanguageChinese()) {
            this.popupCheckA.setSelected(true);
            this.popupCheckB.setSelected(false);
            this.setModeHint(0);
            PreferenceStore.getInstance().setLastLanguageChinese(true);
        }
        else {
            this.popupCheckA.setSelected(false);
            this.popupCheckB.setSelected(true);
            this.setModeHint(1);
            PreferenceStore.getInstance().setLastLanguageChinese(false);
        }
        // One listener instance serves both items and the popup's confirm button.
        TabClickListener listener = new TabClickListener(this);
        popupItemA.setOnClickListener(listener);
        popupItemB.setOnClickListener(listener);
        popupConfirmButton.setOnClickListener(listener);
        // The width is the screen width in pixels, the height -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT, and false leaves the popup unfocusable.
        popupWindow = new PopupWindow(iView, this.context.getResources().getDisplayMetrics().widthPixels, -2, false);
        popupAnchor.setOnClickListener(new DismissClickListener(this));
        this.popupWindow.setAnimationStyle(R.style.popupAnimationRight);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // This is the prebuilt dialog that handleError shows for code 106002; its positive button
        // goes to VerifySmsClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.mcu_email_or_mobile_regist_ezviz_txt);
        builder.setPositiveButton(R.string.mcu_got_authcode_txt, new VerifySmsClickListener(this));
        builder.setNegativeButton(R.string.device_cancel, new DialogCancelClickListener(this));
        this.confirmDialog = builder.create();
        // refreshMode can override the hint just chosen: with the feature flag off, mode 1 is used
        // even when the saved language is Chinese.
        this.refreshMode();

        // Without auto-login, the saved remember flag, username and password are loaded and the
        // username is filled in. With auto-login, remember is forced on and account and password
        // keep their current field values.
        if (!UserSession.autoLoginEnabled) {
            this.rememberAccount = PreferenceStore.getInstance().isSp7AutoLogin();
            this.account = PreferenceStore.getInstance().getSp7Username();
            this.password = PreferenceStore.getInstance().getSp7Password();
            this.accountInput.setText(this.account);
        }
        else
            this.rememberAccount = true;

        if (this.rememberAccount) {
            this.rememberCheck.setImageResource(R.drawable.sel_checked);
            // Only a remembered session puts the stored password into the field.
            this.passwordInput.setText(this.password);
        }
        else
            this.rememberCheck.setImageResource(R.drawable.sel_unchecked);

        // Replay the current login state to the handler unless logged out
        LoginState loginState = EzvizAccountManager.getInstance().getState();
        // A logged-out state needs no replay; any other state is sent to the handler as message
        // what 3, with the state as obj.
        if (LoginState.EZVIZ_LOGOUT != loginState) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = loginState;
            if (this.handler != null)
                this.handler.sendMessage(msg);
        }

        // Login starts enabled only if both fields hold non-blank text. For example, an account of
        // three spaces trims to empty and disables the button.
        if ((this.accountInput.getText().toString().trim().equals("")) || (this.passwordInput.getText().toString().trim().equals("")))
            this.loginButton.setEnabled(false);
        else
            this.loginButton.setEnabled(true);
    }

    /**
     * Mode 0 needs both the feature flag and the saved Chinese flag; every other combination falls
     * to mode 1.
     */
    private void refreshMode() {
        if (AppFeatures.ezvizEnabled && PreferenceStore.getInstance().isLastLanguageChinese())
            this.setModeHint(0);
        else
            this.setModeHint(1);
    }

    /**
     * Starts a new captcha load: it clears any typed code, shows the progress bar and hides the
     * captcha image view while LoadImageRunnable runs on its own thread.
     */
    final void requestCaptcha() {
        this.verifyInput.setText("");
        this.progressBar.setVisibility(View.VISIBLE);
        this.clearVerifyButton.setVisibility(View.GONE);
        Thread captchaThread = new Thread(new LoadImageRunnable(this));
        captchaThread.start();
    }

    /**
     * Mode 0 sets the account hint to account/mobile number and gives the switch button the
     * language background. Mode 1 uses account/mail and the other background, and any other value
     * changes nothing. Each hint joins two string resources with a slash.
     */
    protected final void setModeHint(int index) {
        switch (index) {
            default:
                break;
            case 0:
                this.accountInput.setHint(this.context.getResources().getString(R.string.mcu_hint_account) + "/" + this.context.getResources().getString(R.string.mcu_input_mobilePhoneNum_txt));
                this.passwordInput.setHint(R.string.mcu_hint_password);
                if (AppFeatures.ezvizEnabled)
                    this.switchButton.setBackgroundResource(R.drawable.sel_language_bg);
                break;
            case 1:
                this.accountInput.setHint(this.context.getResources().getString(R.string.mcu_hint_account) + "/" + this.context.getResources().getString(R.string.mcu_input_mail_txt));
                this.passwordInput.setHint(R.string.mcu_hint_password);
                if (AppFeatures.ezvizEnabled)
                    this.switchButton.setBackgroundResource(R.drawable.sel_china_bg);
                break;
        }
    }

    public final void showPanel() {
        this.refreshMode();
        // The header right button is found by the same id under the fragment's root view that the
        // device panel binds to its scan action, so the switch listener is attached again each
        // time this panel is shown.
        this.switchButton.setOnClickListener(this.switchListener);
        this.containerLayout.setVisibility(View.VISIBLE);
        // Only the remember check image is refreshed here; the input fields keep whatever they
        // already hold.
        if (!UserSession.autoLoginEnabled)
            this.rememberAccount = PreferenceStore.getInstance().isSp7AutoLogin();
        else
            this.rememberAccount = true;

        if (this.rememberAccount)
            this.rememberCheck.setImageResource(R.drawable.sel_checked);
        else
            this.rememberCheck.setImageResource(R.drawable.sel_unchecked);
    }

    /**
     * The message is looked up before the switch so that every branch except 106002 can toast it.
     * Four codes also refresh the captcha: 101014 does so only when the captcha area is already
     * visible, and 101015 first reveals that area and clears the typed code.
     */
    public final void handleError(int errorCode) {
        String errorMessage = ErrorReporter.getInstance().getErrorMessage(errorCode);
        switch (errorCode) {
            case 101011:
                ToastUtil.makeToastWithText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
                this.requestCaptcha();
                break;
            case 101014:
                ToastUtil.makeToastWithText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
                if (this.errorLayout.getVisibility() == View.VISIBLE)
                    this.requestCaptcha();
                break;
            case 101015:
                ToastUtil.makeToastWithText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
                this.errorLayout.setVisibility(View.VISIBLE);
                this.verifyInput.setText("");
                this.requestCaptcha();
                break;
            case 105002:
                ToastUtil.makeToastWithText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
                this.requestCaptcha();
                break;
            case 106002:
                // This code shows the registration dialog instead of a toast.
                confirmDialog.show();
                break;
            default:
                ToastUtil.makeToastWithText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public final void hidePanel() {
        this.containerLayout.setVisibility(View.GONE);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not showing.
     */
    public final boolean isPanelShowing() {
        boolean isShowing;
        if (this.containerLayout.getVisibility() == View.VISIBLE)
            isShowing = true;
        else
            isShowing = false;
        return isShowing;
    }
}
