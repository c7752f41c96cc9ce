/*
 * Redraws the controller's next button for each message with what 1, which the countdown thread
 * posts once per tick.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elvoro.iVMS.R;

public final class CountdownHandler2 extends Handler {
    final PhoneInputController controller;

    protected CountdownHandler2(PhoneInputController ap) {
        this.controller = ap;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String text = this.controller.context.getResources().getString(R.string.GetCheckcode);
                // While seconds remain the button is grey, disabled and labelled with the count,
                // e.g. 42 gives the check-code text followed by "(42)"; at 0 or below it returns
                // to black, enabled and the plain text.
                if (this.controller.countdownSeconds > 0) {
                    this.controller.nextButton.setTextColor(Color.GRAY);
                    this.controller.nextButton.setEnabled(false);
                    this.controller.nextButton.setText(String.valueOf(text) + "(" + this.controller.countdownSeconds + ")");
                    return;
                }
                this.controller.nextButton.setTextColor(Color.BLACK);
                this.controller.nextButton.setEnabled(true);
                this.controller.nextButton.setText(text);
                return;
            default:
                return;
        }
    }
}
