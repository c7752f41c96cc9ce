/*
 * An image view that acts as a two-state check box: it stores 1 for selected or 0 for unselected,
 * shows the matching background drawable, and starts out selected.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvoro.iVMS.R;

public class ScanRusultCheckBox extends ImageView{
	
	/**
	 * 1---选中；0---未选中
	 */
	private int checkBoxType = 1;

	public ScanRusultCheckBox( Context context )
	{
		this(context, null);
	}
	
	public ScanRusultCheckBox( Context context, AttributeSet attrs )
	{
		this(context, attrs, R.attr.spagev2_videoShape);
	}
	
	public ScanRusultCheckBox( Context context, AttributeSet attrs, int defStyle )
	{
		super(context, attrs);
		
		setBackGroundType( checkBoxType );
	}
	
	/**
	 * Any value other than 0 or 1 is treated as 1, so setCheckBoxType(5) leaves the box selected
	 * and getCheckBoxType then returns 1.
	 */
	private void setBackGroundType(int type){
		switch (type) {
		case 1:
			checkBoxType = 1;
			setBackgroundResource(R.drawable.scan_result_checkbox_selected);
			break;
		case 0:
			checkBoxType = 0;
			setBackgroundResource(R.drawable.scan_result_checkbox_unselected);
			break;

		default:
			checkBoxType = 1;
			setBackgroundResource(R.drawable.scan_result_checkbox_selected);
			break;
		}
	}
	
	/**
	 * 获取当前CheckBox的类型
	 * @return 1---选中；0---未选中
	 */
	public int getCheckBoxType(){
		return checkBoxType;
	}
	
	/**
	 * 设置CheckBox的类型
	 * @param type 类型：1---选中；0---未选中
	 */
	public void setCheckBoxType(int type){
		this.setBackGroundType(type);

	}
}
