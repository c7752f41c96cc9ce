/*
 * Drives the playback screen's header and status widgets. It looks up its views once from the
 * given root view and wires the back button to BackButtonClickListener; after that it only toggles
 * visibility and sets texts. Toolbar changes, play state and the fullscreen flag all arrive
 * through outside calls. Landscape versus portrait is read from the application's SDK helper on
 * each call, not stored.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.common.util.DateFormatUtil;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.Date;

public final class PlaybackHeaderView {
    private View rootView;
    /**
     * Package-visible together with backButton because BackButtonClickListener reads both through
     * its owner reference.
     */
    PlaybackFragment fragment;
    private FrameLayout fullscreenContainer;
    private TextView statusText;
    private TextView modeText;
    private TextView timeText;
    ImageView backButton;
    ImageView pauseIcon;

    RelativeLayout bottomBar;
    RelativeLayout topBar;

    private OnClickListener backClickListener;

    public PlaybackHeaderView(PlaybackFragment fragment, View view) {
        this.fragment = fragment;
        rootView = view;
        fullscreenContainer = (FrameLayout) rootView.findViewById(R.id.playback_header_fullscreen_frame);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.playback_header_bar);
        statusText = (TextView) rootView.findViewById(R.id.playback_header_time_status);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        topBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        modeText = (TextView) rootView.findViewById(R.id.title_layout_mode_text);
        timeText = (TextView) rootView.findViewById(R.id.get_net_time_text);
        pauseIcon = (ImageView) rootView.findViewById(R.id.pause_icon);
        backClickListener = new BackButtonClickListener(this);
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Returns without change when the fragment has no root activity. In landscape only the mode
     * text changes. In portrait, PLAY_SPEED and ENLARGE hide the root activity's content frame and
     * the back button and show the action name in the status text. Any other type, such as
     * PLAY_PAUSE, makes both visible again.
     */
    public final void onToolbarItemChanged(ActionType type) {
        RootActivity rootActivity = fragment.getRootActivity();
        if (rootActivity != null) {
            FrameLayout frameLayout = rootActivity.getContentFrame();
            boolean isFullscreen = CustomApplication.getInstance().getSdkHelper().isLandscape();
            if (ActionType.PLAY_SPEED == type) {
                if (isFullscreen) {
                    modeText.setText(R.string.play_speed);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                    statusText.setText(R.string.play_speed);
                    backButton.setVisibility(View.INVISIBLE);
                }
            } else if (ActionType.ENLARGE == type) {
                if (isFullscreen) {
                    modeText.setText(R.string.scale);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                    statusText.setText(R.string.scale);
                    backButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (isFullscreen) {
                    modeText.setText(R.string.play_pause);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.play_pause);
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Renders the date into the time text with the shared DATE_TIME_FORMAT from DateFormatUtil.
     */
    public final void showTime(Date date) {
        String dateStr = DateFormatUtil.DATE_TIME_FORMAT.format(date);
        timeText.setText(dateStr);
    }

    /**
     * Landscape always hides the bottom bar and shows the pause icon only while playing. Portrait
     * shows exactly one of the two: the bottom bar when not playing, the pause icon when playing.
     */
    public final void updatePlayState(boolean isPlaying) {
        boolean isFullscreen = CustomApplication.getInstance().getSdkHelper().isLandscape();
        if (isFullscreen) {
            bottomBar.setVisibility(View.GONE);
            if (isPlaying) {
                pauseIcon.setVisibility(View.VISIBLE);
            } else {
                pauseIcon.setVisibility(View.GONE);
            }
        } else if (isPlaying) {
            bottomBar.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden container takes no layout space.
     */
    public final void setFullscreenVisible(boolean visible) {
        if (visible) {
            fullscreenContainer.setVisibility(View.VISIBLE);
        } else {
            fullscreenContainer.setVisibility(View.GONE);
        }
    }
}
