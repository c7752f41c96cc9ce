/*
 * Expandable list with a pull-to-refresh header. dispatchTouchEvent watches drags that start while
 * the list shows its first row. As the drag grows, it moves a state machine from DONE to
 * PULL_REFRESH to RELEASE_REFRESH. On release it either drops back to DONE or enters REFRESHING
 * and calls the registered callback. updateHeader redraws the header for the current state after
 * each event, revealing it by a third of the drag distance. The list stays in REFRESHING, ignoring
 * drags, until finishRefresh is called.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.net.NetworkUtils;

public class ChannelExpandableListView extends ExpandableListView implements OnScrollListener {
    private RotateAnimation pullAnim;
    private RotateAnimation releaseAnim;
    private RotateAnimation refreshAnim;

    /**
     * Called when a pull is released past the threshold while a network connection exists; without
     * a callback, such a release just returns to DONE.
     */
    private ActionListener2 refreshCallback;

    private ImageView arrowImage;
    private ImageView progressImage;
    private TextView statusText;
    private LinearLayout headerView;

    /**
     * Measured natural height of the header in pixels. It serves both as the hidden offset and as
     * the pull threshold, scaled by three.
     */
    private int headerHeight;

    private RefreshState state = RefreshState.DONE;
    /**
     * Previous state seen by updateHeader. It lets the arrow rotation start only on a change
     * between the pull and release states, not on every move.
     */
    private RefreshState lastState = RefreshState.DONE;

    /**
     * Holds the first visible item position reported by onScroll; zero means the list is at its
     * top, the only place a drag can start.
     */
    private int scrollY = 0;

    private boolean touching = false;
    private int touchStartY;

    public ChannelExpandableListView(Context context) {
        super(context);
        initHeader();
    }

    public ChannelExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public ChannelExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag is armed only when the list is at its top. The same check runs on
                    // move, so a drag that scrolls the list up to the top can start there.
                    if (scrollY == 0 && !touching) {
                        touching = true;
                        touchStartY = y;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (scrollY == 0 && !touching) {
                        touching = true;
                        touchStartY = y;
                    }
                    int r = y - touchStartY;

                    if (state != RefreshState.REFRESHING && touching) {
                        switch (state) {
                            case DONE:
                                if (r > 0) {
                                    state = RefreshState.PULL_REFRESH;
                                }
                                break;
                            case PULL_REFRESH:
                                if (r < 0) {
                                    state = RefreshState.DONE;
                                } else if (r / 3.0f >= headerHeight) {
                                    state = RefreshState.RELEASE_REFRESH;
                                }
                                break;
                            case RELEASE_REFRESH:
                                if (r < 0) {
                                    state = RefreshState.DONE;
                                } else if (r / 3.0f < headerHeight) {
                                    state = RefreshState.PULL_REFRESH;
                                }
                                break;
                        }
                    }
                }
                    break;
                case MotionEvent.ACTION_UP:
                    if (state != RefreshState.REFRESHING) {
                        switch (state) {
                            case DONE:
                                break;
                            case PULL_REFRESH:
                                state = RefreshState.DONE;
                                break;
                            case RELEASE_REFRESH:
                                if (refreshCallback != null) {
                                    // With no network connection, the release is dropped and no
                                    // refresh starts.
                                    if (!NetworkUtils.isNetworkConnected()) {// 网络断开
                                        state = RefreshState.DONE;
                                    } else {
                                        state = RefreshState.REFRESHING;
                                        refreshCallback.onAction();
                                    }
                                } else {
                                    state = RefreshState.DONE;
                                    // The throw is caught below, so the event still reaches the
                                    // list, but updateHeader is skipped for this event.
                                    throw new Exception("没有设置回调  (ChannelListViewCallback is NULL)");
                                }
                                break;
                        }
                    }
                    // Disarms the drag, so the next one must again start at the top.
                    touching = false;
                    break;
            }
            updateHeader(y - touchStartY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always hands the event on, so normal scrolling and item clicks work alongside the pull
        // gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The only way out of REFRESHING; it also hides the header again, so it must be called once
     * loading ends.
     */
    public void finishRefresh() {
        state = RefreshState.DONE;
        updateHeader(0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        scrollY = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setOnRefreshCallback(ActionListener2 refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * The parameter is the drag distance, not the field it shadows. With a 60 px header and a 90
     * px drag, the top padding is -60 + 30 = -30, so half of the header shows.
     */
    private void updateHeader(int scrollY) {
        synchronized (this) {
            switch (state) {
                case DONE:
                    arrowImage.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.INVISIBLE);
                    progressImage.clearAnimation();
                    arrowImage.clearAnimation();
                    // A negative top padding equal to the header height pushes the whole header
                    // out of sight.
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                    break;
                case PULL_REFRESH:
                    arrowImage.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.INVISIBLE);
                    statusText.setText(R.string.list_drop_refresh);
                    headerView.setPadding(0, (int) (-1 * headerHeight + scrollY / 3.0f), 0, 0);
                    // Going back from release to pull rotates the arrow from 180 to 0 degrees;
                    // fill-after keeps each rotation in place afterwards.
                    if (RefreshState.RELEASE_REFRESH == lastState) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(releaseAnim);
                    }
                    break;
                case RELEASE_REFRESH:
                    arrowImage.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.INVISIBLE);
                    statusText.setText(R.string.rls_drop_refresh);
                    headerView.setPadding(0, (int) (-1 * headerHeight + scrollY / 3.0f), 0, 0);
                    if (RefreshState.PULL_REFRESH == lastState) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(pullAnim);
                    }
                    break;
                case REFRESHING:
                    arrowImage.setVisibility(View.INVISIBLE);
                    progressImage.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.loading);
                    arrowImage.clearAnimation();
                    headerView.setPadding(0, 0, 0, 0);
                    progressImage.clearAnimation();
                    progressImage.startAnimation(refreshAnim);
                    break;
            }

            lastState = state;
        }
    }

    private void initHeader() {
        pullAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnim.setDuration(300);
        pullAnim.setFillAfter(true);

        releaseAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnim.setDuration(300);
        releaseAnim.setFillAfter(true);

        // Spins from 0 to 359 degrees each second at constant speed, repeating until cleared.
        refreshAnim = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        refreshAnim.setDuration(1000);
        refreshAnim.setInterpolator(new LinearInterpolator());
        refreshAnim.setRepeatCount(RotateAnimation.INFINITE);
        refreshAnim.setFillAfter(true);
        refreshAnim.setFillBefore(true);

        // Registers itself so that onScroll keeps the top-of-list position current.
        this.setOnScrollListener(this);

        LayoutInflater lif = LayoutInflater.from(this.getContext());
        // Inflated without a parent, so the header may lack layout params; the fallback below
        // assumes full width and wrap-content height.
        headerView = (LinearLayout) lif.inflate(R.layout.list_header, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.listHeader_arrow);
        progressImage = (ImageView) headerView.findViewById(R.id.listHeader_progress);
        statusText = (TextView) headerView.findViewById(R.id.listHeader_text);

        // Measure the header so its height is known before it is hidden
        View headerItem = headerView;
        ViewGroup.LayoutParams layoutParams = headerItem.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int height;
        // Measured before the header is attached. The width has no parent limit. The height is
        // exact when a positive height is set, and otherwise unconstrained so the natural height
        // is reported.
        int itemWidth = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec;
        if ((height = layoutParams.height) > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerItem.measure(itemWidth, heightSpec);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);

        // Added as the list's first row, already hidden by the padding set above.
        this.addHeaderView(headerView);
    }
}
