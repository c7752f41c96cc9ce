/*
 * Base activity that adds itself to ActivityStack in onCreate and removes itself in onDestroy. It
 * also builds two dialogs for subclasses to show: inputDialog asks for a password with OK and
 * cancel buttons and sends key presses to BackKeyListener, and messageDialog shows the
 * set-password hint with its own key listener. Button and key handling sits in the listener
 * classes, which receive this activity.
 */
package com.elvoro.iVMS.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;

/**
 * Abstract activity with a password input dialog and a message dialog
 */
public abstract class PermissionActivity extends Activity implements DismissListener {

    /**
     * Password field from the inflated dialog layout. It is package-private, so classes in the
     * same package can read it.
     */
    EditText inputEdit;

    protected AlertDialog inputDialog;
    protected AlertDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);

        View layout = LayoutInflater.from(this).inflate(R.layout.activity_edit_dialog, null);

        inputEdit = (EditText) layout.findViewById(R.id.login_password);
        Builder builder;
        builder = new Builder(this);
        builder.setTitle(R.string.authentication);
        builder.setView(layout);
        builder.setPositiveButton(R.string.ok, new PasswordConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        // Not cancelable, so the dialog is not dismissed by touching outside it or by the default
        // back-key handling.
        builder.setCancelable(false);
        inputDialog = builder.create();

        inputDialog.setOnKeyListener(new BackKeyListener(this));

        builder = new Builder(this);
        builder.setTitle(R.string.set_admin_pwd);
        builder.setMessage(R.string.set_tip);
        builder.setPositiveButton(R.string.ok, new ShowDialogClickListener(this));
        messageDialog = builder.create();
        messageDialog.setOnKeyListener(new BackKeyDismissListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from ActivityStack after the platform teardown has run.
        ActivityStack.getInstance().removeActivity(this);
    }

}
