/*
 * Shows the about screen: the current user name from the app manager, a fixed version string, and
 * license and debug entries. Each entry acts through a listener built with this activity.
 */
package com.elvoro.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class AboutActivity extends BaseActivity 
{
    private TextView accountView;
    private TextView versionView;
    private TextView licenseView;
    private TextView debugView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        leftButton.setBackgroundResource(R.drawable.title_btn_back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.about);
        
        accountView = (TextView) findViewById(R.id.about_account);
        String userName = CustomApplication.getInstance().getAppManager().getUserName();
        accountView.setText(userName);
        
        versionView = (TextView) findViewById(R.id.about_app_version);
        versionView.setText("Version 4.0.1(Build20150409)");
        
        licenseView = (TextView) findViewById(R.id.about_license);
        
        debugView = (TextView) findViewById(R.id.about_debug);
        
        // The debug entry is hidden in two steps. The feedback check runs second, so when feedback
        // is off GONE replaces INVISIBLE and the entry takes no layout space, even if optional
        // entries are off too.
        if(!AppFeatures.optionalEntriesEnabled)
        {
            debugView.setVisibility(View.INVISIBLE);
        }
        
        if (AppFeatures.feedbackEntryEnabled == false)
        {
            debugView.setVisibility(View.GONE);
        }
        
        // Each listener receives this activity, so it can act on the screen when tapped.
        leftButton.setOnClickListener(new AboutCloseListener(this));
        licenseView.setOnClickListener(new AboutNewFeatureClickListener(this));
        debugView.setOnClickListener(new AboutEmailClickListener(this));        
    }
}
