/*
 * Five view levels with indexes 0 to 4; PlayItem starts at ONE, index 2.
 */
package com.elvoro.iVMS.ui.control.liveview;

/**
 * 预览窗口展示
 *
 */
public enum ViewMode {

    QUARTER(0), HALF(1), ONE(2), DOUBLE(3), FOURFOLD(4);

    ViewMode(int index) {
        this.index = index;
    }

    public int index;
}
