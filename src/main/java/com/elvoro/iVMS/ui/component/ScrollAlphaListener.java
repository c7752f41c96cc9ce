/*
 * Cross-fades the two toolbar controller backgrounds as content scrolls. The left background's
 * alpha rises with offset/range while the right one's falls by the same amount. For example,
 * offset 50 of range 100 gives both an alpha of 127.
 */
package com.elvoro.iVMS.ui.component;

final class ScrollAlphaListener implements ScrollListener {
    final ToolbarContainer container;

    ScrollAlphaListener (ToolbarContainer container) {
        this.container = container;
    }

    @Override
    public final void onScrolled (int offset, int range) {
        container.toolBarLeftControler.getBackground().setAlpha ((int) (255.0d * ((1.0d * ((double) offset)) / ((double) range))));
        container.toolBarRightControler.getBackground().setAlpha ((int) (255.0d * (1.0d - ((1.0d * ((double) offset)) / ((double) range)))));
    }
}
