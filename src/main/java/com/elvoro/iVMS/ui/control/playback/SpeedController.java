/*
 * Drives the playback speed controls. The constructor finds five speed buttons and icons in each
 * of the fragment's left and right panels, points all ten buttons at one SpeedButtonListener and
 * adds a SpeedToolbarListener to the toolbar. Both listeners store the selected item in
 * currentPlayer before calling in, and changeSpeed depends on that. changeSpeed steps the
 * secondary PlayManager toward the new speed and then redraws the selection. The other public
 * methods keep the PLAY_SPEED toolbar item, single-window mode and the button's alpha in line with
 * a player's state.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.ui.component.ActionItem;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.liveview.ViewMode;

public final class SpeedController {

    Toolbar toolbar;

    PlaybackFragment playbackFragment;

    /**
     * The listeners set this from the fragment's current player before each call into changeSpeed.
     */
    PlayItem currentPlayer;

    /**
     * These buttons come from the left panel; the secondary set below comes from the right panel
     * and uses the same view ids.
     */
    LinearLayout quarterButton;
    LinearLayout halfButton;
    LinearLayout oneButton;
    LinearLayout doubleButton;
    LinearLayout fourfoldButton;

    LinearLayout secondaryQuarterButton;
    LinearLayout secondaryHalfButton;
    LinearLayout secondaryOneButton;
    LinearLayout secondaryDoubleButton;
    LinearLayout secondaryFourfoldButton;

    /**
     * The selected state of these icons marks the active speed, and the left and right icon for a
     * speed are switched together.
     */
    private ImageView quarterIcon;
    private ImageView halfIcon;
    private ImageView oneIcon;
    private ImageView doubleIcon;
    private ImageView fourfoldIcon;

    private ImageView secondaryQuarterIcon;
    private ImageView secondaryHalfIcon;
    private ImageView secondaryOneIcon;
    private ImageView secondaryDoubleIcon;
    private ImageView secondaryFourfoldIcon;

    private LinearLayout primaryControls;
    private LinearLayout secondaryControls;

    public SpeedController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;

        // Both panels use the same layout ids, so each findViewById runs against its own panel to
        // tell the two sets apart.
        primaryControls = this.playbackFragment.getLeftPanel();
        secondaryControls = this.playbackFragment.getRightPanel();

        /*
         * init views
         */
        quarterButton = (LinearLayout) this.primaryControls.findViewById(R.id.QuarterSpeedBtn);
        quarterIcon = (ImageView) this.primaryControls.findViewById(R.id.QuarterSpeedIcon);

        halfButton = (LinearLayout) this.primaryControls.findViewById(R.id.HalfSpeedBtn);
        halfIcon = (ImageView) this.primaryControls.findViewById(R.id.HalfSpeedIcon);

        oneButton = (LinearLayout) this.primaryControls.findViewById(R.id.OneSpeedBtn);
        oneIcon = (ImageView) this.primaryControls.findViewById(R.id.OneSpeedIcon);

        doubleButton = (LinearLayout) this.primaryControls.findViewById(R.id.DoubleSpeedBtn);
        doubleIcon = (ImageView) this.primaryControls.findViewById(R.id.DoubleSpeedIcon);

        fourfoldButton = (LinearLayout) this.primaryControls.findViewById(R.id.FourfoldSpeedBtn);
        fourfoldIcon = (ImageView) this.primaryControls.findViewById(R.id.FourfoldSpeedIcon);

        secondaryQuarterButton = (LinearLayout) this.secondaryControls.findViewById(R.id.QuarterSpeedBtn);
        secondaryQuarterIcon = (ImageView) this.secondaryControls.findViewById(R.id.QuarterSpeedIcon);

        secondaryHalfButton = (LinearLayout) this.secondaryControls.findViewById(R.id.HalfSpeedBtn);
        secondaryHalfIcon = (ImageView) this.secondaryControls.findViewById(R.id.HalfSpeedIcon);

        secondaryOneButton = (LinearLayout) this.secondaryControls.findViewById(R.id.OneSpeedBtn);
        secondaryOneIcon = (ImageView) this.secondaryControls.findViewById(R.id.OneSpeedIcon);

        secondaryDoubleButton = (LinearLayout) this.secondaryControls.findViewById(R.id.DoubleSpeedBtn);
        secondaryDoubleIcon = (ImageView) this.secondaryControls.findViewById(R.id.DoubleSpeedIcon);

        secondaryFourfoldButton = (LinearLayout) this.secondaryControls.findViewById(R.id.FourfoldSpeedBtn);
        secondaryFourfoldIcon = (ImageView) this.secondaryControls.findViewById(R.id.FourfoldSpeedIcon);

        /*
         * Register listener
         */
        SpeedToolbarListener toolbarListener = new SpeedToolbarListener(this);
        this.toolbar.addListener(toolbarListener);

        // One shared listener tells the buttons apart by comparing the clicked view to these
        // fields.
        SpeedButtonListener buttonListener = new SpeedButtonListener(this);
        quarterButton.setOnClickListener(buttonListener);
        halfButton.setOnClickListener(buttonListener);
        oneButton.setOnClickListener(buttonListener);
        doubleButton.setOnClickListener(buttonListener);
        fourfoldButton.setOnClickListener(buttonListener);

        secondaryQuarterButton.setOnClickListener(buttonListener);
        secondaryHalfButton.setOnClickListener(buttonListener);
        secondaryOneButton.setOnClickListener(buttonListener);
        secondaryDoubleButton.setOnClickListener(buttonListener);
        secondaryFourfoldButton.setOnClickListener(buttonListener);
    }

    /**
     * Expects currentPlayer to be set and non-null. The new viewMode is stored before the
     * PlayManager calls, and their results are not checked.
     */
    void changeSpeed(ViewMode speed) {

        // The old mode is read before it is overwritten because the step count comes from the
        // difference between the two.
        ViewMode last = currentPlayer.viewMode;

        // New speed has been set here
        currentPlayer.viewMode = speed;

        PlayItem playItem = currentPlayer;

        // Makes one call per index step, in the direction of the change. E.g. going from index 1
        // to index 3 calls playFaster twice, and going back calls playSlower twice. Equal indexes
        // make no call.
        int delta = speed.index - last.index;
        if (delta < 0) {
            for (int i = 0; i < -delta; ++i) {
                PlayManager.getSecondaryInstance().playSlower(playItem.container.getSurfaceView());
            }
        } else if (delta > 0) {
            for (int i = 0; i < delta; ++i) {
                PlayManager.getSecondaryInstance().playFaster(playItem.container.getSurfaceView());
            }
        }

        // Passing the new speed explicitly redraws the icons from it rather than from the item's
        // stored viewMode.
        updateSpeedSelection(currentPlayer, speed);
    }

    /**
     * Called with an item whose state has changed. If the item is not playing, or its stream is a
     * ChannelInfo, speed mode is switched off and single-window mode is left; a playing file is
     * left as it is.
     */
    public final void onPlayerStateChanged(PlayItem playItem) {
        if (playItem.getState() != PlayState.PLAYING || playItem.stream instanceof ChannelInfo) {
            toolbar.setItemSelected(ActionType.PLAY_SPEED, false);
            playbackFragment.setSingleWindow(false);
        }
    }

    public final void updateSpeedSelection(PlayItem playItem, ViewMode speed) {

        // A null item, or one that is neither playing nor paused, gets the normal-speed toolbar
        // images, and both speed mode and single-window mode are switched off.
        if (playItem == null || (playItem.getState() != PlayState.PLAYING && playItem.getState() != PlayState
            .PAUSE)) {

            playbackFragment.setSingleWindow(false);

            ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.one_speed_on_btn_icon;
            ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_normal;

            toolbar.setItemSelected(ActionType.PLAY_SPEED, false);
        } else {

            // Set speed state
            if (speed == null) {
                // A null speed means the icons are redrawn from the item's stored viewMode.
                speed = playItem.viewMode;
            }

            // Reset all speed toggles
            quarterIcon.setSelected(false);
            secondaryQuarterIcon.setSelected(false);
            halfIcon.setSelected(false);
            secondaryHalfIcon.setSelected(false);
            oneIcon.setSelected(false);
            secondaryOneIcon.setSelected(false);
            doubleIcon.setSelected(false);
            secondaryDoubleIcon.setSelected(false);
            fourfoldIcon.setSelected(false);
            secondaryFourfoldIcon.setSelected(false);

            // Each case selects its left and right icon and sets the entry at index 3 of the
            // binder's left and right item lists to that speed's images. A value without a case
            // leaves all icons cleared.
            switch (speed) {
            case QUARTER:
                quarterIcon.setSelected(true);
                secondaryQuarterIcon.setSelected(true);
                ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.quarter_speed_on_btn_icon;
                ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_quarter;
                break;

            case HALF:
                halfIcon.setSelected(true);
                secondaryHalfIcon.setSelected(true);
                ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.half_speed_on_btn_icon;
                ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_half;
                break;

            case ONE:
                oneIcon.setSelected(true);
                secondaryOneIcon.setSelected(true);
                ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.one_speed_on_btn_icon;
                ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_normal;
                break;

            case DOUBLE:
                doubleIcon.setSelected(true);
                secondaryDoubleIcon.setSelected(true);
                ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.double_speed_on_btn_icon;
                ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_double;
                break;

            case FOURFOLD:
                fourfoldIcon.setSelected(true);
                secondaryFourfoldIcon.setSelected(true);
                ((ActionItem) playbackFragment.getToolbarBinder().leftItems.get(3)).iconRes = R.drawable.fourfold_speed_on_btn_icon;
                ((ActionItem) playbackFragment.getToolbarBinder().rightItems.get(3)).iconRes = R.drawable.selector_play_s_speed_fourfold;
                fourfoldIcon.setSelected(true);
                break;

            default:
                break;
            }
        }

        // Runs in both branches so the toolbar lays out its items again after the iconRes changes
        // above.
        toolbar.layoutItems();
    }

    /**
     * Keeps the PLAY_SPEED toolbar item and single-window mode in step: turning speed mode on
     * turns single-window mode on, and turning it off turns it off.
     */
    public final void setSpeedEnabled(boolean enable) {
        toolbar.setItemSelected(ActionType.PLAY_SPEED, enable);
        playbackFragment.setSingleWindow(enable);
    }

    /**
     * Dims the PLAY_SPEED button to alpha 127 out of 255, about half, when the item is paused or
     * is a ChannelInfo stream that is not idle; otherwise the button is fully opaque. For example,
     * a paused file gives 127 and an idle ChannelInfo gives 255.
     */
    public final void updateSpeedButtonAlpha(PlayItem playItem) {
        if (playItem.getState() == PlayState.PAUSE
                || (playItem.stream instanceof ChannelInfo && playItem.getState() != PlayState.IDLE)) {
            toolbar.findActionButton(ActionType.PLAY_SPEED).getBackground().setAlpha(127);
        } else {
            toolbar.findActionButton(ActionType.PLAY_SPEED).getBackground().setAlpha(255);
        }
    }
}
