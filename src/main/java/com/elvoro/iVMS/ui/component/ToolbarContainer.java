/*
 * Wraps a Toolbar with left and right indicator images. initViews, called after the children are
 * inflated, caches all three and registers a ScrollAlphaListener built from this container as the
 * toolbar's scroll callback.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;

public class ToolbarContainer extends RelativeLayout {
	private Toolbar toolbar = null;
	ImageView toolBarLeftControler;
	ImageView toolBarRightControler;
	
	public ToolbarContainer(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public ToolbarContainer(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ToolbarContainer(Context context){
		super(context);
	}
	
	public final void initViews(){
		toolBarLeftControler = (ImageView) findViewById(R.id.tool_bar_left_controler);
	    toolBarRightControler = (ImageView) findViewById(R.id.tool_bar_right_controler);
	    toolbar = (Toolbar) findViewById(R.id.toolbar);
	    // This registration must happen before the toolbar's first layout, since Toolbar reports
	    // scroll state from onLayout.
	    toolbar.setOnScrollCallBack(new ScrollAlphaListener(this));
	}
	
	public ImageView getToolBarLeftControler(){
		return toolBarLeftControler;
	}
	
	public ImageView getToolBarRightControler(){
		return toolBarRightControler;
	}
	
	public Toolbar getToolbar(){
		return toolbar;
	}
}
