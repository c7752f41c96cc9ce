/*
 * Builds the device activation form: a fixed "admin" username, password and confirmation fields, a
 * password strength display and a submit button. onCreate binds the views and attaches listeners
 * for cancel, submit, typing in the password field and its focus changes. The two static helpers
 * take the activity as an argument and change its package-visible fields: updatePasswordLevel
 * switches between the hint and the level bar, and markLevelShown sets the flag that decides
 * whether the hint appears for a level of 0 or below.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.PasswordLevelView;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class ActivateDeviceActivity extends BaseActivity {
	// Shows the hint when no level is given, otherwise the level bar with its text and colour.
	static void updatePasswordLevel(ActivateDeviceActivity activity, int level) {
		// At level 0 or below the bar is hidden, and the hint shows only once levelShown is true;
		// before that both stay hidden.
		if (level <= 0) {
			if (activity.levelShown) {
				activity.hintView.setVisibility(View.VISIBLE);
				activity.levelLayout.setVisibility(View.GONE);
			} else {
				activity.hintView.setVisibility(View.GONE);
				activity.levelLayout.setVisibility(View.GONE);
			}
		} else {
			activity.hintView.setVisibility(View.GONE);
			activity.levelLayout.setVisibility(View.VISIBLE);
			// Levels 1 to 3 each set the bar, a text resource and a colour; a level above 3 makes
			// the bar visible but leaves its previous level, text and colour in place.
			switch (level) {
				case 1:
					activity.passwordLevelView.setPasswordLevel(1);
					activity.levelText.setText(2131362197);
					activity.levelText.setTextColor(-195328);
					break;
				case 2:
					activity.passwordLevelView.setPasswordLevel(2);
					activity.levelText.setText(2131362198);
					activity.levelText.setTextColor(-90877);
					break;
				case 3:
					activity.passwordLevelView.setPasswordLevel(3);
					activity.levelText.setText(2131362199);
					activity.levelText.setTextColor(-10690814);
					break;
				default:
					break;
			}
		}
	}

	static void markLevelShown(ActivateDeviceActivity activity) {
		// Nothing in this class sets the flag back to false, so later empty levels keep showing
		// the hint.
		activity.levelShown = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activity_device_activate);

		// leftButton, rightButton and titleView are inherited from BaseActivity; INVISIBLE hides
		// the right button but keeps its space in the layout.
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.activate_device);

		usernameView = (TextView) findViewById(R.id.usernameView);
		usernameView.setText("admin");
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		confirmEdit = (EditText) findViewById(R.id.confirmEdit);
		hintView = (TextView) findViewById(R.id.hintView);

		levelLayout = (LinearLayout) findViewById(R.id.levelLayout);
		passwordLevelView = (PasswordLevelView) findViewById(R.id.levelView);
		levelText = (TextView) findViewById(R.id.levelText);
		tipView = (TextView) findViewById(R.id.tipView);

		submitButton = (Button) findViewById(R.id.submitButton);

		leftButton.setOnClickListener(new ActivateCancelListener(this));
		submitButton.setOnClickListener(new ActivateConfirmListener(this));
		// Both listeners attach to passwordEdit only; confirmEdit gets none here.
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new ActivateFocusListener(this));
	}

	private TextView usernameView = null;
	private EditText passwordEdit = null;
	/**
	 * Starts false, so the hint stays hidden for empty levels until markLevelShown is called.
	 */
	boolean levelShown = false;
	EditText confirmEdit = null;
	View levelLayout = null;
	TextView hintView = null;
	PasswordLevelView passwordLevelView = null;
	TextView levelText = null;
	TextView tipView = null;
	private Button submitButton = null;
	Dialog dialog = null;
	String pendingValue = null;
}
