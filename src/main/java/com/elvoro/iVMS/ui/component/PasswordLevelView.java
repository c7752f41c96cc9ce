/*
 * Password strength bar made of three equal-width TextView segments. setPasswordLevel colours the
 * first n segments in rising colours for level n and paints the rest in a neutral grey. Any level
 * outside 1 to 3 shows all three segments grey.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @see #setPasswordLevel(int)
 */
public class PasswordLevelView extends LinearLayout {

    private TextView segment1 = null;
    private TextView segment2 = null;
    private TextView segment3 = null;

    public PasswordLevelView(Context context) {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A weight sum of 3 with weight 1 on each child gives each segment one third of the width.
        setWeightSum(3);
        setOrientation(HORIZONTAL);

        segment1 = new TextView(context);
        segment2 = new TextView(context);
        segment3 = new TextView(context);

        // This must run after the segments are created, because setPasswordLevel writes to all
        // three.
        setPasswordLevel(0);

        LinearLayout.LayoutParams param1;
        // Width is 0 so that the weight alone sets each segment's width.
        param1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams param2;
        param2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams param3;
        param3 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(segment1, param1);
        addView(segment2, param2);
        addView(segment3, param3);
    }

    /**
     * Configure password intensity for this view, value from 0 to 3
     *
     * @param level password security level
     */
    public void setPasswordLevel(int level) {
        // Fully opaque ARGB colours for segments one to three.
        int colorLevel01 = 0xFFFD0500;
        int colorLevel02 = 0xFFFE9D03;
        int colorLevel03 = 0xFF5CDF02;

        int colorNone = 0xFFE1E3E6;

        switch (level) {
            case 1:
                segment1.setBackgroundColor(colorLevel01);
                segment2.setBackgroundColor(colorNone);
                segment3.setBackgroundColor(colorNone);
                break;
            case 2:
                segment1.setBackgroundColor(colorLevel01);
                segment2.setBackgroundColor(colorLevel02);
                segment3.setBackgroundColor(colorNone);
                break;
            case 3:
                segment1.setBackgroundColor(colorLevel01);
                segment2.setBackgroundColor(colorLevel02);
                segment3.setBackgroundColor(colorLevel03);
                break;
            // Covers 0, negative values and values above 3.
            default:
                segment1.setBackgroundColor(colorNone);
                segment2.setBackgroundColor(colorNone);
                segment3.setBackgroundColor(colorNone);
        }
    }

}
