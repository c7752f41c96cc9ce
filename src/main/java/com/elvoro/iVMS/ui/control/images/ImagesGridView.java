/*
 * A GridView that measures its height as AT_MOST a very large size, so it reports the full height
 * of all its rows.
 */
package com.elvoro.iVMS.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImagesGridView extends GridView {

    public ImagesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits MeasureSpec keeps for size,
        // because the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
