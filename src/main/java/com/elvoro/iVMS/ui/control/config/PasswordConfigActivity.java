/*
 * Shows whether an app password exists and styles the lock controls to match. checkPasswordSet
 * loads the stored password into passwordSet, and updateLockViews draws from that flag. The two
 * run in that order in onCreate and again in onRestart, which picks up a change made while the
 * screen was hidden.
 */
package com.elvoro.iVMS.ui.control.config;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class PasswordConfigActivity extends BaseActivity
{
    
    private final String tag = "PasswordConfigActivity";
    
    ImageView toggleIcon;
    
    private LinearLayout passwordLayout;
    
    private TextView statusText;
    
    private ImageView lockIcon;
    
    /**
     * Package-private, so listener classes in this package that receive the activity can read it.
     */
    boolean passwordSet = false;
    
    /**
     * An empty stored password means none is set; any other length, even one character, counts as
     * set.
     */
    private void checkPasswordSet()
    {
        String loadedPwd = PreferenceStore.getInstance().getPassword();
        
        if (loadedPwd.length() == 0)
        {
            passwordSet = false;
        }
        else
        {
            passwordSet = true;
        }
    }
    
    /**
     * Reads only passwordSet, so call it after checkPasswordSet. With a password, the switch shows
     * on, the row is enabled and the text uses gray25. Without one, the switch shows off, the row
     * is disabled and the text is Color.LTGRAY.
     */
    private void updateLockViews()
    {
        if (passwordSet)
        {
            toggleIcon.setImageResource(R.drawable.ln_btn_on_normal);
            
            passwordLayout.setEnabled(true);
            
            statusText.setTextColor(getResources().getColor(R.color.gray25));
            
            lockIcon.setImageResource(R.drawable.icon_lock_normal);
        }
        else
        {
            toggleIcon.setImageResource(R.drawable.ln_btn_off_normal);
            
            passwordLayout.setEnabled(false);
            
            statusText.setTextColor(Color.LTGRAY);
            
            lockIcon.setImageResource(R.drawable.icon_lock_disable);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.password_lock);
        
        leftButton.setBackgroundResource(R.drawable.title_btn_back_selector);
        
        rightButton.setVisibility(View.INVISIBLE);
        
        titleView.setText(R.string.password_manage);
        
        toggleIcon = (ImageView) findViewById(R.id.switch_button);
        
        passwordLayout = (LinearLayout) findViewById(R.id.setting_password);
        
        statusText = (TextView)findViewById(R.id.setting_password_text);
        
        lockIcon = (ImageView)findViewById(R.id.lock_status);
        
        checkPasswordSet();
        
        updateLockViews();
        
        leftButton.setOnClickListener(new PasswordConfigCloseListener(this));
        
        toggleIcon.setOnClickListener(new PasswordConfigToggleListener(this));
        
        passwordLayout.setOnClickListener(new PasswordConfigModifyListener(this));
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        
        checkPasswordSet();
        
        updateLockViews();
    }
}
