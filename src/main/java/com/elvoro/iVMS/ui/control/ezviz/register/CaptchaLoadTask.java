/*
 * Fetches a captcha image in the background for PhoneInputController, showing its progress bar
 * while loading and then replacing the bar with the fetched image.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.elvoro.iVMS.account.EzvizAccountManager;

public final class CaptchaLoadTask extends AsyncTask {
    final PhoneInputController controller;

    protected CaptchaLoadTask(PhoneInputController ap) {
        this.controller = ap;
    }

    protected final Object doInBackground(Object... params) {
        // Written to the shared controller before the fetch, so a later code request reuses the id
        // this image was loaded under; the value is the current millisecond time as a decimal
        // string.
        this.controller.requestId = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        return EzvizAccountManager.getInstance().getVerifyCodeImage(this.controller.requestId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Drawable drawable = (Drawable) result;
        this.controller.captchaProgress.setVisibility(View.GONE);
        this.controller.captchaImage.setVisibility(View.VISIBLE);
        this.controller.captchaImage.setImageDrawable(drawable);
    }

    protected final void onPreExecute() {
        this.controller.captchaProgress.setVisibility(View.VISIBLE);
        this.controller.captchaImage.setVisibility(View.GONE);
    }
}
