/*
 * Runs the countdown on its own thread, posting one message per tick to the controller's handler
 * and lowering the shared seconds count until it drops below zero.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.os.Message;

final class CountdownRunnable2 implements Runnable {
    final PhoneInputController controller;

    CountdownRunnable2(PhoneInputController ap) {
        this.controller = ap;
    }

    @Override
    public final void run() {
        while (this.controller.countdownSeconds >= 0) {
            Message message = new Message();
            message.what = 1;
            if (this.controller.handler != null) {
                this.controller.handler.sendMessage(message);
            }
            // No sleep on the tick at 0, so the message that re-enables the button ends the loop
            // at once; starting from 60 gives 61 messages and 60 sleeps.
            if (this.controller.countdownSeconds != 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            PhoneInputController ap = this.controller;
            ap.countdownSeconds--;
        }
    }
}
