/*
 * Holder for one menu row: title and icon resource, plus a selected flag that the controller sets
 * and the adapter reads.
 */
package com.elvoro.iVMS.ui.control.main;

/**
 * 主页面滑动菜单中每一个菜单项对应的实体
 */
public final class MenuItem {
	public MenuItem(){
		
	}
	public MenuItem(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
		selected = false;
	}
	String title;
	int iconRes;
	boolean selected = false;
	@SuppressWarnings("unused")
	private String tag = "0";

}
