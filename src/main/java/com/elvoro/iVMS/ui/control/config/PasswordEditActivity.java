/*
 * One password form with three layouts: create, modify, or a third one chosen by any other mode
 * value. onCreate finds all rows, clears the four fields, reads the mode from the intent extras
 * and shows only the rows and dividers that mode needs. The OK and back buttons go to listeners
 * built with this activity, and getInputText reads field text without failing on a missing field.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.constant.PasswordMode;
import com.elvoro.iVMS.ui.control.main.BaseActivity;

public class PasswordEditActivity extends BaseActivity
{
    
    private final String tag = "PasswordEditActivity";
    
    /**
     * Input fields are package-private, so listener classes in this package that hold the activity
     * can reach them.
     */
    EditText oldPwdEdit = null;
    
    EditText newPwdEdit = null;
    
    EditText confirmPwdEdit = null;
    
    EditText hintEdit = null;
    
    private TableRow createRow = null;
    
    private TableRow modifyOldRow = null;
    
    private TableRow modifyNewRow = null;
    
    private TableRow confirmRow = null;
    
    private View createDivider = null;
    
    private View modifyDivider = null;
    
    private View modifyDividerTwo = null;
    
    /**
     * Defaults to CREATE; onCreate overwrites it from the password_mode extra whenever an intent
     * is present.
     */
    PasswordMode mode = PasswordMode.CREATE;
    
    /**
     * Returns the text of the given field, or an empty string when there is no field.
     */
    static String getInputText(EditText text)
    {
        String s;
        // Never returns null, so callers can compare or measure the result directly.
        if (text == null)
        {
            s = "";
        }
        else
        {
            s = text.getText().toString();
        }
        return s;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.password_editor);
        
        leftButton.setBackgroundResource(R.drawable.title_btn_back_selector);
        
        rightButton.setBackgroundResource(R.drawable.title_btn_ok_selector);
        
        oldPwdEdit = (EditText)findViewById(R.id.password_old);
        
        newPwdEdit = (EditText)findViewById(R.id.password_new);
        
        confirmPwdEdit = (EditText)findViewById(R.id.password_confirm);
        
        hintEdit = (EditText)findViewById(R.id.password_tip);
        
        // All fields start empty on every create, so no earlier entry shows.
        oldPwdEdit.setText("");
        
        newPwdEdit.setText("");
        
        confirmPwdEdit.setText("");
        
        hintEdit.setText("");
        
        createRow = (TableRow)findViewById(R.id.cfg_password_create_password);
        
        modifyOldRow = (TableRow)findViewById(R.id.cfg_password_modify_old);
        
        modifyNewRow = (TableRow)findViewById(R.id.cfg_password_modify_new);
        
        confirmRow = (TableRow)findViewById(R.id.cfg_password_confirm);
        
        createDivider = findViewById(R.id.createDivider);
        
        modifyDivider = findViewById(R.id.modifyDivider);
        
        modifyDividerTwo = findViewById(R.id.modifyDividerTwo);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle data = intent.getExtras();
            // If the extra is missing, getSerializable gives null, neither mode test below
            // matches, and the screen takes the last branch.
            mode = (PasswordMode)data.getSerializable("password_mode");
        }
        
        // CREATE shows the new-password row and the confirm row, with createDivider between them.
        if (PasswordMode.CREATE == mode)
        {
            titleView.setText(R.string.create_password);
            
            createRow.setVisibility(View.VISIBLE);
            
            modifyOldRow.setVisibility(View.GONE);
            
            modifyNewRow.setVisibility(View.GONE);
            
            confirmRow.setVisibility(View.VISIBLE);
            
            createDivider.setVisibility(View.VISIBLE);
            
            modifyDivider.setVisibility(View.GONE);
            
            modifyDividerTwo.setVisibility(View.GONE);
        }
        else if (PasswordMode.MODIFY == mode)
        {
            // MODIFY swaps the create row for the old and new rows, keeps the confirm row, and
            // shows both modify dividers.
            titleView.setText(R.string.modify_password);
            
            createRow.setVisibility(View.GONE);
            
            modifyOldRow.setVisibility(View.VISIBLE);
            
            modifyNewRow.setVisibility(View.VISIBLE);
            
            confirmRow.setVisibility(View.VISIBLE);
            
            createDivider.setVisibility(View.GONE);
            
            modifyDivider.setVisibility(View.VISIBLE);
            
            modifyDividerTwo.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any other mode shows only the create row, with no divider and the confirm_password
            // title, so a single entry is asked for.
            titleView.setText(R.string.confirm_password);
            
            createRow.setVisibility(View.VISIBLE);
            
            modifyOldRow.setVisibility(View.GONE);
            
            modifyNewRow.setVisibility(View.GONE);
            
            confirmRow.setVisibility(View.GONE);
            
            createDivider.setVisibility(View.GONE);
            
            modifyDivider.setVisibility(View.GONE);
            
            modifyDividerTwo.setVisibility(View.GONE);
        }
        
        // Listeners are attached last, after the mode and the visible rows are settled.
        rightButton.setOnClickListener(new PasswordEditConfirmListener(this));
        
        leftButton.setOnClickListener(new PasswordEditCloseListener(this));
    }
    
}
