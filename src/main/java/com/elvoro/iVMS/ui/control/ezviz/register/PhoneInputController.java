/*
 * Drives the screen where the user enters a phone number or email plus a captcha, for registration
 * or password retrieval as chosen by the Type extra. The constructor wires views, watchers and
 * click handling, then loads a first captcha. The captcha task, watchers, countdown handler and
 * request tasks all read and write this controller's package-visible fields, sharing requestId,
 * phone and countdownSeconds.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;

import java.util.regex.Pattern;

public final class PhoneInputController implements View.OnClickListener {
    private String account;
    EZVIZInputPhone activity;
    ImageView captchaImage;
    private RelativeLayout captchaLayout;
    ProgressBar captchaProgress;
    private String code;
    ClearEditText codeInput;
    Context context;
    /**
     * Seconds left before the next button is re-enabled; set to 60 by startCountdown, lowered by
     * the countdown thread and zeroed when a request fails.
     */
    int countdownSeconds;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * controller and handles the countdown ticks there.
     */
    Handler handler = new CountdownHandler2(this);
    Button nextButton;
    String phone;
    ClearEditText phoneInput;
    /**
     * Sent along with the typed captcha; each captcha load overwrites it so it matches the image
     * last shown.
     */
    String requestId;
    private String type;
    private View view;

    public PhoneInputController(EZVIZInputPhone ap) {
        this.activity = ap;
        this.view = this.activity.getRootView();
        this.context = this.activity;
        this.activity.getTitleView().setText(R.string.RegisterEzvizAccount);
        this.phoneInput = (ClearEditText) this.activity.findViewById(R.id.phone_input);
        this.phoneInput.setHint(R.string.InputPhoneInfo);
        this.nextButton = (Button) this.activity.findViewById(R.id.next_button);
        this.captchaLayout = (RelativeLayout) this.activity.findViewById(R.id.captcha_layout);
        this.captchaLayout.setVisibility(View.VISIBLE);
        this.codeInput = (ClearEditText) this.activity.findViewById(R.id.code_input);
        this.captchaImage = (ImageView) this.activity.findViewById(R.id.captcha_image);
        this.captchaProgress = (ProgressBar) this.activity.findViewById(R.id.captcha_progress);
        this.nextButton.setOnClickListener(this);
        this.captchaImage.setOnClickListener(this);
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
        // Gives requestId a value before the first captcha load overwrites it in the background.
        this.requestId = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        this.type = this.activity.getIntent().getStringExtra("Type");
        this.account = this.activity.getIntent().getStringExtra("Account");
        // Only the EZVIZ_FORFET_PWD type changes the title and hint; the hint then joins the email
        // and phone prompts with a slash.
        if (this.type != null && this.type.equals("EZVIZ_FORFET_PWD")) {
            this.activity.getTitleView().setText(R.string.RetrievePassword);
            this.phoneInput.setHint(String.valueOf(this.context.getResources().getString(R.string.UserEmail)) + "/" + this.context.getResources().getString(R.string.InputPhoneInfo));
        }
        if (this.account != null && !this.account.equals("")) {
            this.phoneInput.setText(this.account);
        }
        // The same rule the two watchers apply, evaluated once here so the button starts in the
        // right state even when no text was set.
        if (this.phoneInput.getText().toString().trim().equals("") || this.codeInput.getText().toString().trim().equals("")) {
            this.nextButton.setEnabled(false);
        } else {
            this.nextButton.setEnabled(true);
        }
        refreshCaptcha();
    }

    /** Clears the entered captcha and loads a new captcha image. */
    protected final void refreshCaptcha() {
        // Clearing the field fires CodeTextWatcher, which disables the next button until a new
        // captcha is typed.
        this.codeInput.setText("");
        new CaptchaLoadTask(this).execute(new Void[3]);
    }

    /** Starts the 60-second countdown on the next button. */
    protected final void startCountdown() {
        this.countdownSeconds = 60;
        new Thread(new CountdownRunnable2(this)).start();
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_image /*2131165339*/:
                refreshCaptcha();
                return;
            case R.id.next_button /*2131165342*/:
                this.phone = this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.phone)) {
                    ToastUtil.makeToast(this.context, 2131362117, 1).show();
                    return;
                }
                if (this.type != null && this.type.equals("EZVIZ_REGISTER")) {
                    boolean flag = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}").matcher(this.phone).matches();
                    if (!flag) {
                        ToastUtil.makeToast(this.context, R.string.EmailFormatError, 1).show();
                        return;
                    }
                }
                this.code = this.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.code)) {
                    ToastUtil.makeToast(this.context, R.string.InputCaptcha, 1).show();
                    return;
                } else if ("EZVIZ_REGISTER".equals(this.type)) {
                    new RequestCodeTask(this, this.requestId, this.phone, this.code).execute(new Void[3]);
                    return;
                } else {
                    // Any type other than EZVIZ_REGISTER, including a missing one, leads here to
                    // password retrieval.
                    new RetrievePwdTask2(this, this.requestId, this.phone, this.code).execute(new Void[3]);
                    return;
                }
            default:
        }
    }
}
