/*
 * Implemented by front fragments: PanelSlideHandler passes true when the side pane shows and false
 * when it hides.
 */
package com.elvoro.iVMS.ui.control.main;

/**
 * 是否激活滑动面板
 * 
 *
 */
public interface SlidingPanelCallback {

	public void setPanelEnabled(boolean b);

}
