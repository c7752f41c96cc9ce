/*
 * Holds the child views of one video window in a multi-window playback grid. It also tracks where
 * that window sits (screen, row, column, serial) and whether a channel is playing in it. After the
 * layout is inflated, initViews must run once to cache every child view; until then each view
 * getter returns null, and the record and PTZ methods would dereference null fields. Callers read
 * the cached views through getters and drive overlays through setRecordFrameVisible and the two
 * PTZ animation methods, which toggle visibility and start or stop the AnimationDrawable
 * backgrounds of the cached image views.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;

public class PlayItemContainer extends LinearLayout{
	
	public static String TAG = "LiveViewItemContainer";
	/**
	 * 该窗口的序号
	 */
	private int windowSerial = -1;
	/**
	 * surfaceView上是否有播放通道
	 */
	private boolean havePlayingChannel = false;
	/**
	 * 所在屏幕的序号
	 */
	private int screenIndex = 0;
	/**
	 * 位于第几行
	 */
	private int rowIndex = 0;
	/**
	 * 位于第几列
	 */
	private int columnIndex = 0;
	private TextView windowInfoText;
	private CustomSurfaceView surfaceView;
	private ProgressBar progressBar;
	private ImageView flashImageView;
	private ImageView refreshImageView;
	private ImageView addChannelImageView;
	private WindowLinearLayout windowLayout;
	/**
	 * surfaceView的背景
	 */
	private LinearLayout windowSurfaceViewBG;
	/**
	 * 该变量用来标记布局是否是通过双击一个窗口使得显示模式由多画面过度为单画面的
	 */
	private boolean isFromMultiToOneByDoubleClick;
	/**
	 * 录像标识Frame
	 */
	private LinearLayout recordFrame;
	/**
	 * 云台控制-----按钮
	 */
	private RelativeLayout allArrowFrame;
	/**
	 * 云台控制----方向按钮
	 */
	private PTZPopFrame ptzPopFrame;
	/**
	 * 云台控制-----箭头
	 */
	private RelativeLayout arrowFrameTop;
	private RelativeLayout arrowFrameBottom;
	/**
	 * Eight PTZ position markers, filled by initViews in a fixed order; slot i answers to position
	 * i + 1 in setPtzPositionAnimation.
	 */
	private ImageView[] animationImageViews = new ImageView[8];
	/**
	 * Four arrows inside arrowFrameTop, the group chosen when setPtzArrowAnimation receives index
	 * 9.
	 */
	private ImageView[] arrowImagesTop = new ImageView[4];
	/**
	 * Four arrows inside arrowFrameBottom, the group chosen for any index other than 9.
	 */
	private ImageView[] arrowImagesBottom = new ImageView[4];
	/**
	 * Final, so getCGRect always hands out the same object for the life of the view; setCGRect
	 * overwrites its fields instead of replacing it.
	 */
	private final Insets cgRect = new Insets();
	public PlayItemContainer(Context context) {
		super(context);
	}

	public PlayItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final boolean isHavePlayingChannel(){
		return havePlayingChannel;
	}
	
	/**
	 * 初始化界面的缓存
	 */
	public final void initViews(){
		// Every lookup searches this container's own subtree, so the layout holding these ids must
		// already be inflated into it; an id that is not found leaves its field null.
		windowInfoText = (TextView) findViewById(R.id.window_info_text);
		surfaceView = (CustomSurfaceView) findViewById(R.id.window_surfaceView);
		progressBar = (ProgressBar) findViewById(R.id.window_progressBar);
		flashImageView = (ImageView) findViewById(R.id.window_flash_imageView);
		refreshImageView = (ImageView) findViewById(R.id.window_live_decode_fail_refresh);
		addChannelImageView = (ImageView) findViewById(R.id.window_live_no_play_icon);
		windowLayout = (WindowLinearLayout) findViewById(R.id.window_layout);
		windowSurfaceViewBG = (LinearLayout) findViewById(R.id.window_surfaceView_bg);
		recordFrame = (LinearLayout) findViewById(R.id.live_view_carmeraIcon);
		allArrowFrame = (RelativeLayout) findViewById(R.id.ptz_relative_btn);
		ptzPopFrame = (PTZPopFrame) findViewById(R.id.ptzPopFrame);
		arrowFrameTop = (RelativeLayout) findViewById(R.id.ptz_relative);
		arrowFrameBottom = (RelativeLayout) findViewById(R.id.ptz_reverse_relative);
		// The order of these eight assignments defines the position numbering: ptz_axm is position
		// 1 and ptz_wxm is position 8.
		animationImageViews[0] = (ImageView) findViewById(R.id.ptz_axm);
		animationImageViews[1] = (ImageView) findViewById(R.id.ptz_axi);
		animationImageViews[2] = (ImageView) findViewById(R.id.ptz_polymerization_right);
		animationImageViews[3] = (ImageView) findViewById(R.id.ptz_wxn);
		animationImageViews[4] = (ImageView) findViewById(R.id.ptz_xxm);
		animationImageViews[5] = (ImageView)findViewById(R.id.ptz_polymerization_left);
		animationImageViews[6] = (ImageView) findViewById(R.id.ptz_wxi);
		animationImageViews[7] = (ImageView) findViewById(R.id.ptz_wxm);
		arrowImagesTop[0] = (ImageView)findViewById(R.id.ptz_top_arrow);
		arrowImagesTop[1] = (ImageView)findViewById(R.id.ptz_top_arrow_left);
		arrowImagesTop[2] = (ImageView)findViewById(R.id.ptz_top_arrow_right);
		arrowImagesTop[3] = (ImageView)findViewById(R.id.ptz_top_arrow_center);
		arrowImagesBottom[0] = (ImageView)findViewById(R.id.ptz_reverse_top_arrow);
		arrowImagesBottom[1] = (ImageView)findViewById(R.id.ptz_reverse_top_arrow_left);
		arrowImagesBottom[2] = (ImageView)findViewById(R.id.ptz_reverse_top_arrow_right);
		arrowImagesBottom[3] = (ImageView)findViewById(R.id.ptz_reverse_top_arrow_center);
	}
	
    /**
     * Returns the internal instance, not a copy, so a caller that edits its fields changes this
     * window's stored insets.
     */
    public Insets getCGRect()
    {
        return cgRect;
    }
	
	public ImageView getAddChannelImageView() {
		return addChannelImageView;
	}

	public PTZPopFrame getPTZPopFrame(){
		return ptzPopFrame;
	}
	
	public RelativeLayout getAllArrowFrame() {
		return allArrowFrame;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public ImageView getFlashImageView() {
		return flashImageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public ImageView getRefreshImageView() {
		return refreshImageView;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getScreenIndex() {
		return screenIndex;
	}

	public CustomSurfaceView getSurfaceView() {
		return surfaceView;
	}

	public TextView getWindowInfoText() {
		return windowInfoText;
	}

	public WindowLinearLayout getWindowLayout() {
		return windowLayout;
	}

	public int getWindowSerial() {
		return windowSerial;
	}

	/**
	 * 获取窗口surfaceView的背景layout
	 */
	public LinearLayout getWindowSurfaceViewBG() {
		return windowSurfaceViewBG;
	}
	
    /**
     * Copies the four edges into the existing cgRect, so later changes to g do not reach this
     * window; g must not be null.
     */
    public void setCGRect(Insets g)
    {
        cgRect.left = g.left;
        cgRect.right = g.right;
        cgRect.top = g.top;
        cgRect.bottom = g.bottom;
    }
	
	/**
	 * 设置所在列
	 */
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	
	public void setHavePlayingChannel(boolean havePlayingChannel) {
		this.havePlayingChannel = havePlayingChannel;
	}
	
	public void setIsFromMultiToOneByDoubleClick( boolean value )
	{
		isFromMultiToOneByDoubleClick = value;
	}
	
	/**
	 * 设置录像图标是否可见
	 * @param isVisible
	 */
	public void setRecordFrameVisible(boolean isVisible){
		// INVISIBLE rather than GONE keeps the record icon's space in the layout, so hiding it
		// does not shift neighbouring views.
		if (isVisible){
			recordFrame.setVisibility(View.VISIBLE);
		}else{
			recordFrame.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置所在行
	 */
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	
	/**
	 * 设置所在屏幕的序号
	 */
	public void setScreenIndex(int screenIndex) {
		this.screenIndex = screenIndex;
	}
	
	public void setWindowSerial(int windowSerial) {
		this.windowSerial = windowSerial;
	}
	
	/**
	 * 云台位置标识动画控制
	 * @param isStop 是否停止动画显示
	 * @param index 云台位置 1-8
	 */
	public final void setPtzPositionAnimation(boolean isStop,int index){
		// When index is 1 to 8, exactly one marker is shown: the loop compares each slot i with
		// index - 1, so index 3 starts slot 2 and stops and hides the other seven. An index
		// outside 1 to 8 matches no slot, which stops and hides all eight, the same result as
		// isStop.
		if (isStop == false){
			for(int i=0;i<=7;i++){
				if(i == index - 1){
					animationImageViews[i].setVisibility(View.VISIBLE);
					// Each marker's background must be an AnimationDrawable, or this cast throws
					// ClassCastException.
					AnimationDrawable animationDrawable = (AnimationDrawable) animationImageViews[i].getBackground();
					animationDrawable.start();
				}else{
					AnimationDrawable animationDrawable = (AnimationDrawable) animationImageViews[i].getBackground();
					animationDrawable.stop();
					animationImageViews[i].setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Stopping ignores index and clears every marker.
			for (int i = 0; i <= 7; i++) {
				AnimationDrawable animationDrawable = (AnimationDrawable) animationImageViews[i].getBackground();
				animationDrawable.stop();
				animationImageViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 云台箭头动画控制
	 * @param isStop 是否停止动画显示
	 * @param index 为9时对应arrowFrameTop一组箭头，否则对应arrowFrameBottom一组箭头
	 */
	public final void setPtzArrowAnimation(boolean isStop,int index){
		if (isStop == false) {
			// The opposite group is stopped and hidden before this one starts, so at most one
			// arrow group animates at a time. For index 9 the bottom arrows and frame are hidden,
			// then the top frame and its four arrows are shown and started.
			if (9 == index){
				for(int i=0;i < arrowImagesBottom.length;i++) {
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesBottom[i].getBackground();
					animationDrawable.stop();
					arrowImagesBottom[i].setVisibility(View.INVISIBLE);
				}
				arrowFrameBottom.setVisibility(View.INVISIBLE);
				arrowFrameTop.setVisibility(View.VISIBLE);
				for (int i = 0; i < arrowImagesTop.length; i++) {
					arrowImagesTop[i].setVisibility(View.VISIBLE);
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesTop[i].getBackground();
					animationDrawable.start();
				}
			} else {
				// Any index other than 9, including a position number 1 to 8, selects the bottom
				// group.
				for(int i=0;i < arrowImagesTop.length;i++) {
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesTop[i].getBackground();
					animationDrawable.stop();
					arrowImagesTop[i].setVisibility(View.INVISIBLE);
				}
				arrowFrameTop.setVisibility(View.INVISIBLE);
				
				arrowFrameBottom.setVisibility(View.VISIBLE);
				for (int i = 0; i < arrowImagesBottom.length; i++) {
					arrowImagesBottom[i].setVisibility(View.VISIBLE);
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesBottom[i].getBackground();
					animationDrawable.start();
				}
			}	
		} else {
			// When stopping, only the group chosen by index is stopped and hidden; the other group
			// is left as it was.
			if (9 == index){
				for (int i = 0; i <= arrowImagesTop.length - 1; i++ ) {
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesTop[i].getBackground();
					animationDrawable.stop();
					arrowImagesTop[i].setVisibility(View.INVISIBLE);
				}
				arrowFrameTop.setVisibility(View.INVISIBLE);
			} else {
				for (int i = 0; i < arrowImagesBottom.length; i++ ) {
					AnimationDrawable animationDrawable = (AnimationDrawable) arrowImagesBottom[i].getBackground();
					animationDrawable.stop();
					arrowImagesBottom[i].setVisibility(View.INVISIBLE);
				}
				arrowFrameBottom.setVisibility(View.INVISIBLE);
			}
		}
	}
}
