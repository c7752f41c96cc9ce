/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar and left and
 * right buttons. onCreate inflates the base layout, finds the shared views, locks portrait for all
 * but channel activities and registers with ActivityStack; onDestroy unregisters. The overridden
 * setContentView fills contentFrame, so subclasses must call super.onCreate before their own
 * setContentView, or contentFrame is still null.
 */
package com.elvoro.iVMS.ui.control.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.ui.control.channel.BaseChannelActivity;

public class BaseActivity extends Activity {
	
	protected TextView titleView;
	
	protected FrameLayout contentFrame;

	protected ViewGroup bodyContainer;

	public Button leftButton;

	public Button rightButton;

    public RelativeLayout rootLayout;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The super call is required, because the overridden setContentView would use contentFrame
		// before it has been looked up.
		super.setContentView(R.layout.activity_base);
		if(!(this instanceof BaseChannelActivity)){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		rootLayout = (RelativeLayout)findViewById(R.id.base_root_layout);
		bodyContainer = (ViewGroup) findViewById(R.id.body_container);
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		titleView = (TextView) findViewById(R.id.top_title_text);
		
		leftButton = (Button) findViewById(R.id.main_left_button);
		
		rightButton = (Button) findViewById(R.id.button_right);
		
        ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
	}
	@Override
	public void setContentView(int layoutResID) {
		// Clearing first makes a second call replace the earlier layout instead of stacking on it.
		this.contentFrame.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
	}
	@Override
	public void setContentView(View view) {
		this.contentFrame.removeAllViews();
		this.contentFrame.addView(view);
	}
}
