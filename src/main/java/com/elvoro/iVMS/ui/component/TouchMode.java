package com.elvoro.iVMS.ui.component;

/**
 * 设置播放模式分NONE（未有任何手势），ZOOM_DRAG（移动图片锭勾）,ZOOM_SCALE（缩放图片）*/

enum TouchMode {
	/**
	 * Only one mode holds at a time, so drag and scale never overlap.
	 */
	NONE, // 未有任何手势
	ZOOM_DRAG, // 移动图片
	ZOOM_SCALE; // 缩放图片
}
