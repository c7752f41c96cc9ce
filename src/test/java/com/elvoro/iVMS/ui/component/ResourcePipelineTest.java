package com.elvoro.iVMS.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rawResourceNumbersOfTheCodeResolve() {
        View loading = LayoutInflater.from(context).inflate(2130903136, null);
        assertTrue(loading instanceof LinearLayout);
        assertEquals("Invalid input. Please try again.", context.getString(2131362082));
        assertEquals("iVMS", context.getString(context.getApplicationInfo().labelRes));
    }

    @Test
    public void checkBoxTakesItsTypeFromTheShowStyleAttribute() {
        CheckBoxImageView styled = new CheckBoxImageView(context,
                Robolectric.buildAttributeSet().addAttribute(com.elvoro.iVMS.R.attr.showStyle, "1").build());
        assertEquals(1, styled.getCheckBoxType());
        assertEquals(2, new CheckBoxImageView(context).getCheckBoxType());
    }
}
