/*
 * Forwards a page change of the window group to the live-view control: it updates the indicator,
 * runs showPage for that position and selects the first window of the page.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.PositionListener;

final class PageChangeListener implements PositionListener {
    final LiveViewControl owner;

    PageChangeListener(LiveViewControl liveVewControl) {
        owner = liveVewControl;
    }

    @Override
    public final void onPositionSelected(int position) {
        owner.host.updateIndicator(position);
        int startIndex = owner.showPage(position);
        // 选中当前页的第一个窗口
        owner.selectWindow(startIndex);
    }
}
