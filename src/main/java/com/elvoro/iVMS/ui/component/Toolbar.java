/*
 * A horizontally scrolling bar of action buttons. setItems or layoutItems builds one
 * ActionItemView per ActionItem inside a single horizontal LinearLayout, gives each the same
 * width, and routes its clicks to a shared ActionClickListener. Lookups by ActionType walk those
 * child views, while the selected and enabled setters also update the matching entry in both the
 * items list and the parallel secondaryItems list. Each layout, scroll and return to visibility
 * reports the scroll offset and scrollable range to the ScrollListener, which must be registered
 * before the first layout.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.elvoro.iVMS.app.CustomApplication;

import java.util.ArrayList;

public class Toolbar extends HorizontalScrollView
{
    final ArrayList<ActionListener> listeners;
    
    private LinearLayout contentLinearLayout;
    
    private int itemWidth;
    
    private ArrayList<ActionItem> items;
    
    private ArrayList<ActionItem> secondaryItems;
    
    /**
     * Phone-layout cap on how many items share the screen width in layoutItems; further items
     * overflow and are reached by scrolling.
     */
    public static int maxVisibleCount = 5;
    
    
    /**
     * One listener instance, given this toolbar, handles clicks from every button.
     */
    private OnClickListener itemClickListener = new ActionClickListener(Toolbar.this);
    
    private ScrollListener scrollCallBack;
    
    public Toolbar(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	listeners = new ArrayList<ActionListener>();
    	this.initContent();
    }
    
    public Toolbar(Context context, AttributeSet attrs){
    	super(context, attrs);
    	listeners = new ArrayList<ActionListener>();
    	this.initContent();
    }
    
    public Toolbar(Context context){
    	super(context);
    	listeners = new ArrayList<ActionListener>();
    	this.initContent();
    }
    
    private void initContent()
    {
        // HorizontalScrollView accepts only one direct child, so existing views are cleared before
        // the row layout becomes that child.
        super.removeAllViews();
        contentLinearLayout = new LinearLayout(getContext());
        contentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLinearLayout.setGravity(Gravity.CENTER);
        super.addView(contentLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    public final void layoutItems() {
		// Tablets divide the screen width by the item count plus two: a 1080-pixel screen with 8
		// items gives each item 108 pixels. Phones use at most maxVisibleCount slots, so 8 items
		// get 1080 / 5 = 216 pixels each, the row is 1728 pixels wide, and it scrolls. setItems
		// must have run first, since items is read here.
		if (CustomApplication.getInstance().getSdkHelper().isTablet()) {
			itemWidth = getResources().getDisplayMetrics().widthPixels
					/ (items.size() + 2);
		} else {
			int itemCount = items.size() > maxVisibleCount ? maxVisibleCount
					: items.size();
			itemWidth = getResources().getDisplayMetrics().widthPixels
					/ itemCount;
		}
		// Old views are dropped, so buttons fetched earlier through findActionButton no longer
		// belong to the toolbar.
		this.contentLinearLayout.removeAllViews();
		for (ActionItem item : this.items) {
			ActionItemView view = new ActionItemView(this, this.getContext());
			view.addItem(item);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			this.contentLinearLayout.addView(view, params);
			view.getActionImageButton().setOnClickListener(
					this.itemClickListener);
		}
	}
    
    public final void setItemSelected(ActionType type, boolean selected)
    {
        ActionButton btn = null;
        // The loop does not stop at a match, so if two buttons share a type, the last one wins;
        // the same holds in isItemSelected, findActionButton and setItemEnabled.
        for (int i = 0; i < this.contentLinearLayout.getChildCount(); i++)
        {
            ActionItemView itemView = ((ActionItemView)this.contentLinearLayout.getChildAt(i));
            if(itemView.getActionImageButton().getItemData().type == type){
                btn = itemView.getActionImageButton();
            }
        }
        
        if(btn != null){
            btn.setSelected(selected);
        }
        
        // Indexes secondaryItems with the same i as items, so secondaryItems must hold at least as
        // many entries as items, paired by position.
        for (int i = 0; i < this.items.size(); i++)
        {
            ActionItem item = this.items.get(i);
            ActionItem secondItem = this.secondaryItems.get(i);
            if(item.type == type){
                item.selected = selected;
                secondItem.selected = selected;
            }
        }
    }
    
    /***
     * 添加监听器
     * 
     * @param listener
     *            监听器
     */
    public final void addListener(ActionListener listener)
    {
        this.listeners.add(listener);
    }
    
    /**
     * Unlike layoutItems, this takes the width as given rather than computing it from the screen.
     * The lists are kept by reference, so the selected and enabled setters later write into the
     * caller's ActionItem objects.
     */
    public final void setItems(ArrayList<ActionItem> items,ArrayList<ActionItem> secondaryItems, int width)
    {
        this.contentLinearLayout.removeAllViews();
        this.itemWidth = width;
        this.items = items;
        this.secondaryItems = secondaryItems;
        
        for (ActionItem item : this.items)
        {
            ActionItemView view = new ActionItemView(Toolbar.this, this.getContext());
            view.addItem(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            this.contentLinearLayout.addView(view, params);
            view.getActionImageButton().setOnClickListener(this.itemClickListener);
        }
    }
    
    public final boolean isItemSelected(ActionType type)
    {
        ActionButton btn = null;
        for (int i = 0; i < this.contentLinearLayout.getChildCount(); i++)
        {
            ActionItemView itemView = ((ActionItemView)this.contentLinearLayout.getChildAt(i));
            if(itemView.getActionImageButton().getItemData().type == type){
                btn = itemView.getActionImageButton();
            }
        }
        if(btn != null){
            return btn.isSelected();
        }
        // A type with no button reads as not selected.
        return false;
    }
    
    public final ActionButton findActionButton(ActionType type){
        ActionButton btn = null;
        for (int i = 0; i < this.contentLinearLayout.getChildCount(); i++)
        {
            ActionItemView itemView = ((ActionItemView)this.contentLinearLayout.getChildAt(i));
            if(itemView.getActionImageButton().getItemData().type == type){
                btn = itemView.getActionImageButton();
            }
        }
        return btn;
    }
    
    public final void setItemEnabled(ActionType type,boolean enable)
    {
        ActionButton btn = null;
        for (int i = 0; i < this.contentLinearLayout.getChildCount(); i++)
        {
            ActionItemView itemView = ((ActionItemView)this.contentLinearLayout.getChildAt(i));
            if(itemView.getActionImageButton().getItemData().type == type){
                btn = itemView.getActionImageButton();
            }
        }
        
        if(btn != null){
            btn.setEnabled(enable);
        }
        
        for (int i = 0; i < this.items.size(); i++)
        {
            ActionItem item = this.items.get(i);
            ActionItem secondItem = this.secondaryItems.get(i);
            if(item.type == type){
                item.enabled = enable;
                secondItem.enabled = enable;
            }
        }
    }
    
    public LinearLayout getContentLinearLayout()
    {
        return contentLinearLayout;
    }

    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	// Passes twice the horizontal scroll offset and how far the row can scroll: a 1728-pixel
    	// row in a 1080-pixel view gives a range of 648.
    	scrollCallBack.onScrolled(2*getScrollX(), contentLinearLayout.getMeasuredWidth()-this.getMeasuredWidth());
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    scrollCallBack.onScrolled(2*getScrollX(), contentLinearLayout.getMeasuredWidth()-this.getMeasuredWidth());
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
    	super.onVisibilityChanged(changedView, visibility);
    	// Only becoming visible reports the position; hiding sends nothing.
    	if(visibility == View.VISIBLE)
    		scrollCallBack.onScrolled(2*getScrollX(), contentLinearLayout.getMeasuredWidth()-this.getMeasuredWidth());
    }
    
	public void setOnScrollCallBack(
			ScrollListener scrollCallBack) {
		this.scrollCallBack = scrollCallBack;
	}
}
