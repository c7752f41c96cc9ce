/*
 * Three playback layout modes, named NOMAL, LONG and LANDSCAPE.
 */
package com.elvoro.iVMS.ui.component;

/**
 * 播放布局模式
 */
enum LayoutMode {
	NOMAL,
	LONG,
	LANDSCAPE;
}
