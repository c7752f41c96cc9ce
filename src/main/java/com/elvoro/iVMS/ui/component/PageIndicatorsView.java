package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A discrete custom view multi load items. Support single or multi select mode.
 *
 * <ol>
 * <li>Set status for view or ViewGroup:{@link android.view.View#setSelected(boolean)}.
 * <li>Support single or multi select mode.
 * <li>Support custom background for indicator.
 * </ol>
 *
 * 分页指示器
 */
public class PageIndicatorsView extends LinearLayout {

    private boolean multiSelectable;
    private int itemBackgroundRes = -1;
    private List pageViews;
    private int selectIndex = -1;
    private boolean showPageNumber = false;

    public PageIndicatorsView(Context context) {
        this(context, null);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        // Wraps the context in the indicator style so its theme supplies default attributes.
        this(new ContextThemeWrapper(context, R.style.PageIndicatorStyle), attrs, R.style.PageIndicatorStyle);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        pageViews = new ArrayList();
        Theme theme = context.getTheme();
        theme.applyStyle(R.style.PageIndicatorStyle, true);
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableIds.PageIndicator, defStyle, 0);

        // These indices must match the order of the attributes in StyleableIds.PageIndicator.
        int selectIndex = array.getInteger(0, 0);
        boolean multiSelectable = array.getBoolean(2, false);
        int itemCount = array.getInteger(1, 0);
        int itemDrawable = array.getResourceId(3, -1);
        array.recycle();

        // Order matters. Multi-select must be off before setSelectIndex or it throws, and items
        // must exist first or the index falls back to -1. Turning multi-select on clears the
        // selection again. The item drawable is kept for items added later.
        setItemDrawable(itemDrawable);
        setItemCount(itemCount);
        setSelectIndex(selectIndex);
        setMultiSelectable(multiSelectable);
    }

    /**
     * Applies only to items that already exist and does not store the drawable, so items added
     * later do not get it.
     */
    private void setItemDrawable(Drawable itemDrawable) {
        for (PageItemView pageItem : (List<PageItemView>) pageViews) {
            RelativeLayout layout = (RelativeLayout) pageItem.findViewById(R.id.pagetabitem_container);
            layout.setBackgroundDrawable(itemDrawable);
        }
    }

    /**
     * Get current select index is appropriate only if this indicator is single select mode.
     *
     * @return current select index
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    public int getTotalPage() {
        return pageViews.size();
    }

    public void setIsShowPageNumber(boolean showNum) {
        showPageNumber = showNum;
    }

    /**
     * Initialize the indicators, it should be invoked before use this view.
     *
     * @param count set total indicator amount
     */
    public void setItemCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count cannot be smaller than zero");
        }

        int oldCount = pageViews.size();

        // add new item
        if (count > oldCount) {
            for (int i = oldCount; i < count; i++) {
                PageItemView pageItem = new PageItemView(super.getContext());

                // customize background
                RelativeLayout layout = (RelativeLayout) pageItem.findViewById(R.id.pagetabitem_container);
                // -1 means no background resource has been set; the layout default is kept.
                if (-1 != itemBackgroundRes) {
                    layout.setBackgroundResource(itemBackgroundRes);
                }

                pageViews.add(pageItem);
                addView(pageItem);
            }
        }
        // remove old item
        else if (count < oldCount) {
            // Removes from the end so the remaining indices stay valid while deleting.
            for (int i = oldCount - 1; i >= count; i--) {
                PageItemView pageItem = (PageItemView) pageViews.get(i);
                pageViews.remove(i);
                removeView(pageItem);
            }
        }
    }

    /**
     * Set all item resource id.
     *
     * @param srcResId set background resource
     */
    public void setItemDrawable(int srcResId) {
        itemBackgroundRes = srcResId;
        for (PageItemView pageItem : (List<PageItemView>) pageViews) {
            RelativeLayout layout = (RelativeLayout) pageItem.findViewById(R.id.pagetabitem_container);
            layout.setBackgroundResource(srcResId);
        }
    }

    /**
     * Switch indicator select mode. If the mode changes, all indicators select
     * status will be cleared, select index will become -1.
     *
     * @param multiSelectable set multi select mode or not
     */
    public void setMultiSelectable(boolean multiSelectable) {
        // Does nothing if the mode is unchanged, so the selection survives.
        if (this.multiSelectable != multiSelectable) {
            for (PageItemView pageItem : (List<PageItemView>) pageViews) {
                pageItem.setSelected(false);
            }

            // reset select index
            selectIndex = -1;
            this.multiSelectable = multiSelectable;
        }
    }

    /**
     * Set single select status for indicator. If the index exceed the total indicators count, it
     * must not be selected.
     *
     * @param index select indicator index
     */
    public void setSelectIndex(int index) {
        if (multiSelectable) {
            throw new IllegalStateException("cannot get select index under multi-select mode");
        }

        int size = pageViews.size();
        // An out-of-range index clears the selection instead of throwing.
        if (index < 0 || index >= size) {
            index = -1;
        }

        for (PageItemView pageItem : (List<PageItemView>) pageViews) {
            pageItem.setSelected(false);
            TextView name = (TextView) pageItem.findViewById(R.id.pagetabitem_name);
            name.setVisibility(View.GONE);
        }

        if (index >= 0) {
            PageItemView pageItem = (PageItemView) pageViews.get(index);
            pageItem.setSelected(true);
            if (showPageNumber) {
                TextView name = (TextView) pageItem.findViewById(R.id.pagetabitem_name);
                name.setVisibility(View.VISIBLE);
                // Page numbers are shown 1-based.
                name.setText((index + 1) + "");
            }
        }
        selectIndex = index;
    }

}
