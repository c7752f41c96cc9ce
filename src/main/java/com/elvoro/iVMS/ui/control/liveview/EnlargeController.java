/*
 * Keeps the enlarge (digital zoom) state for the live view and mirrors it on the ENLARGE item of
 * both toolbars. One ZoomClickListener is shared by both toolbars. The window and surface fields
 * are filled in by LiveViewFragment.selectWindow.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.component.Toolbar;

public final class EnlargeController {
    LiveViewPanel fragmentToolbar;
    private Toolbar toolbarA, toolbarB;
    boolean enlarged = false;
    PlayItem window;
    CustomSurfaceView surfaceView;
    int windowMode;
    ViewCallback zoomController;

    public EnlargeController(LiveViewPanel fragmentToolbar) {
        this.fragmentToolbar = fragmentToolbar;
        toolbarA = this.fragmentToolbar.getTopToolbar();
        toolbarB = this.fragmentToolbar.getBottomToolbar();
        ZoomClickListener listener = new ZoomClickListener(this);
        toolbarA.addListener(listener);
        toolbarB.addListener(listener);
    }

    /**
     * Leaves enlarge mode. Window mode 1 is put back to the saved windowMode. The zoom listener
     * and the display region of the surface are cleared before the hide callback runs. It needs
     * surfaceView and zoomController set, so callers check enlarged first.
     */
    public final void close()
    {
        if(fragmentToolbar.getWindowGroup().getWindowMode() == 1)
        {
            fragmentToolbar.getWindowGroup().setWindowMode(windowMode);
        }
        surfaceView.setOnZoomListener(null);
        PlayManager.getInstance().setDisplayRegion(surfaceView,false,null,null);
        setEnlarge(false);
        zoomController.onHide();
    }

    /**
     * The flag and both toolbar items are set together, so the toolbars always show the stored
     * state.
     */
    final void setEnlarge(boolean isOpen)
    {
        enlarged = isOpen;
        toolbarA.setItemSelected(ActionType.ENLARGE, isOpen);
        toolbarB.setItemSelected(ActionType.ENLARGE, isOpen);
    }
}
