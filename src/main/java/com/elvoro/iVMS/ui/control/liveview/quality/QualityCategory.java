/*
 * Names the four kinds of quality setting a group can hold.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

public enum QualityCategory {
	STREAM, 
	RESOLUTION, 
	FRAMERATE, 
	BITRATE;
	
}
