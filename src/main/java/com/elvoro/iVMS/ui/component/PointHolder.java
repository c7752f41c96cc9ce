/*
 * Holds a current and a previous x/y pair, plus a mode key, for PTZPopFrame. setPosition writes
 * only current and leaves previous unchanged.
 */
package com.elvoro.iVMS.ui.component;

//用在PTZPopFrame，缩放图片位移坐标封装的类
final class PointHolder {

	public PointHolder(PTZPopFrame ptzPopFrame,int key) {
		frame = ptzPopFrame;
		current = new float[2];
		previous = new float[2];
		mode = key;
	}

	public final void setPosition(float f, float f1) {
		current[0] = f;
		current[1] = f1;
	}

	final PTZPopFrame frame;
	float current[];
	float previous[];
	private int mode;
}
