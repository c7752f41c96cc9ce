/*
 * Single-method callback that the main controller implements; its closeDrawer leads to the
 * activity's exitApp.
 */
package com.elvoro.iVMS.ui.control.main;

public interface MainCallback {
	public abstract void closeDrawer();
}
