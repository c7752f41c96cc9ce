/*
 * Checks three small widgets. ClearEditText empties only when the touch lands on its right-hand
 * clear icon, and then removes that icon. PageIndicatorsView keeps one child per item, selects
 * exactly one and labels them from 1. PasswordLevelView colours one segment per level and leaves
 * the rest in the empty colour.
 */
package com.elvoro.iVMS.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elvoro.iVMS.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearTextFieldClearsOnItsIconOnly() {
        ClearEditText field = new ClearEditText(context, null);
        // The 400 x 80 layout gives the touches a place. x 100 lies in the text, and x 395 in the
        // last pixels where the right drawable sits.
        field.layout(0, 0, 400, 80);
        field.setText("admin");
        TimeBarAndWheelTest.touch(field, MotionEvent.ACTION_DOWN, 100, 40);
        TimeBarAndWheelTest.touch(field, MotionEvent.ACTION_UP, 100, 40);
        assertEquals("admin", field.getText().toString());
        TimeBarAndWheelTest.touch(field, MotionEvent.ACTION_DOWN, 395, 40);
        TimeBarAndWheelTest.touch(field, MotionEvent.ACTION_UP, 395, 40);
        assertEquals("", field.getText().toString());
        // Once the text is empty, the right compound drawable is removed.
        assertEquals(null, field.getCompoundDrawables()[2]);
    }

    @Test
    public void pageIndicatorFollowsThePage() {
        PageIndicatorsView indicator = new PageIndicatorsView(context, null);
        indicator.setIsShowPageNumber(true);
        indicator.setItemCount(4);
        assertEquals(4, indicator.getChildCount());
        indicator.setSelectIndex(2);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2, indicator.getChildAt(i).isSelected());
        }
        // Index 2 is labelled "3", so the numbers shown start at 1.
        assertEquals("3", ((TextView) indicator.getChildAt(2).findViewById(R.id.pagetabitem_name)).getText().toString());
        // Shrinking to two items rebuilds the children. Selecting index 1 then leaves index 0
        // unselected.
        indicator.setItemCount(2);
        indicator.setSelectIndex(1);
        assertTrue(indicator.getChildAt(1).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void passwordLevelViewColoursOneSegmentPerLevel() {
        PasswordLevelView level = new PasswordLevelView(context);
        // Level 2 colours the first two segments, each in its own colour. The third keeps the
        // colour of a segment above the level.
        level.setPasswordLevel(2);
        assertEquals(0xFFFD0500, ((ColorDrawable) level.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFFE9D03, ((ColorDrawable) level.getChildAt(1).getBackground()).getColor());
        assertEquals(0xFFE1E3E6, ((ColorDrawable) level.getChildAt(2).getBackground()).getColor());
    }
}
