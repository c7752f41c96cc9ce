/*
 * Rejects a port of 0 or above 65535 by restoring the text that was in the field just before the
 * edit. skipNext stops the restored text from being checked a second time.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.text.Editable;
import android.text.TextWatcher;

final class PortTextWatcher
    implements TextWatcher
{
    final LocalDeviceInfoActivity activity;
    private String previousText;
    private boolean skipNext;

    PortTextWatcher(LocalDeviceInfoActivity paramLocalDeviceInfoActivity){
        this.activity = paramLocalDeviceInfoActivity;
        this.skipNext = true;
    }

    public final void afterTextChanged(Editable paramEditable){
        // setText below calls this method again; skipNext is false at that point, so that call
        // only resets it to true.
        if (!this.skipNext) {
            this.skipNext = true;
        }else{
            try {
                // Empty or non-numeric text throws here, and the empty catch leaves such text in
                // the field as typed.
                int value = Integer.valueOf(paramEditable.toString()).intValue();
                // Example: with "65535" shown, typing "6" gives 655356, which is above 65535, so
                // "65535" is put back and the cursor moves to its end.
                if ((value == 0) || (value > 65535)) {
                    this.skipNext = false;
                    this.activity.portInput.setText(this.previousText);
                    this.activity.portInput.setSelection(this.activity.portInput.length());
                }
            }
            catch (Exception e){
            }
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
        this.previousText = paramCharSequence.toString();
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){
    }
}
