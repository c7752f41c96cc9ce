/*
 * Image view whose background is one of three checkbox drawables, chosen by an integer type. The
 * type comes from the first CustomCheckBox attribute at construction, or later from
 * setCheckBoxType. Any value other than 0 or 1 falls back to type 2.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.StyleableIds;

public class CheckBoxImageView extends ImageView {

    /**
     * Tracks the last chosen background, so getCheckBoxType returns only 0, 1 or 2.
     */
    private int checkBoxType = 2;

    public CheckBoxImageView(Context context) {
        this(context, null);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 2130771968);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // The attributes are resolved against defStyle; type 2 is used when the first attribute is
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.CustomCheckBox, defStyle, 0);

        int type = a.getInt(0, 2);
        setBackGroundType(type);

        // Returns the TypedArray for reuse, so it must not be read after this.
        a.recycle();
    }

    private void setBackGroundType(int type) {
        switch (type) {
            case 0:
                checkBoxType = 0;
                this.setBackgroundResource(R.drawable.checkbox_h);
                break;
            case 1:
                checkBoxType = 1;
                this.setBackgroundResource(R.drawable.checkbox_h_02);
                break;
            case 2:
                checkBoxType = 2;
                this.setBackgroundResource(R.drawable.checkbox_h_03);
                break;
            default:
                checkBoxType = 2;
                this.setBackgroundResource(R.drawable.checkbox_h_03);
                break;
        }
    }

    public int getCheckBoxType() {
        return checkBoxType;
    }

    public void setCheckBoxType(int type) {
        setBackGroundType(type);
    }
}
