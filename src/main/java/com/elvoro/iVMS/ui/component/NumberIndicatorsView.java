/*
 * Count badge: a bold single-line TextView centred in a RelativeLayout. setNum fills in the text
 * and setStyle sets the text colour and a rounded GradientDrawable background. A count of zero or
 * less leaves the previous text unchanged.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view showing a number indicator.
 *
 * <ol>
 * <li>Numbers of 100 or more are shown as "99+".
 * <li>Style 0: Red number text and white background.
 * <li>Other styles: White number text and red background.
 * </ol>
 *
 */
public class NumberIndicatorsView extends RelativeLayout {

    private TextView numberText;

    public NumberIndicatorsView(Context context) {
        this(context, null);
    }

    public NumberIndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Minimum width is given in pixels.
        setMinimumWidth(48);

        numberText = new TextView(context);
        numberText.setSingleLine(true);
        numberText.setPadding(8, 0, 8, 0);
        numberText.setText("");
        // The size is in scaled pixels, which is the unit of the single-argument setTextSize.
        numberText.setTextSize(10);
        numberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(numberText, params);
    }

    public void setNum(int num) {
        // Zero and negative counts match neither branch, so the text shown before stays.
        if (num > 0 && num < 100) {
            numberText.setText(String.valueOf(num));
        } else if (num >= 100) {
            numberText.setText("99+");
        }
    }

    /**
     * Value is 0 or 1
     *
     * @param style set number indicator style
     */
    public void setStyle(int style) {
        int textColor, backgroundColor;

        if (style == 0) {
            backgroundColor = Color.WHITE;
            textColor = Color.parseColor("#ca2c32");
        } else {
            textColor = Color.WHITE;
            backgroundColor = Color.parseColor("#ca2c32");
        }
        numberText.setTextColor(textColor);

        // A new drawable is built on each call with a corner radius of 24 pixels, and it replaces
        // the whole background.
        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setColor(backgroundColor);
        gDrawable.setCornerRadius(24);
        setBackgroundDrawable(gDrawable);
    }
}
