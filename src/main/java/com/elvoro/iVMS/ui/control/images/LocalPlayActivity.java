/*
 * Plays one local video, either fullscreen in landscape or in a 4:3 frame in portrait, with a seek
 * bar, pause and resume, and a snapshot button. onResume posts DelayedPlayStarter, whose
 * startPlayback opens the file through MediaPlayerWrapper, sets the seek range and starts
 * ProgressPollTask. That task updates the time and seek bar every 200 ms and hides the controls
 * after ten idle seconds, using lastTouchTime, which dispatchTouchEvent refreshes. The click
 * handlers and lifecycle methods branch on player.state. The back key, a failed open and playback
 * completion all leave through returnToImages.
 */
package com.elvoro.iVMS.ui.control.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.business.player.MediaPlayerWrapper;

import java.io.IOException;
import java.util.Calendar;

/**
 * Acts as its own click, animation and seek bar listener, so onClick tells its sources apart by
 * view id.
 */
public class LocalPlayActivity extends Activity implements OnClickListener,
		AnimationListener, OnSeekBarChangeListener {
	/**
	 * Set only when onPause paused a playing video, so onResume resumes that pause but not one the
	 * user chose.
	 */
	private boolean resumePending = false;
	/**
	 * True from a snapshot click until NextImageTask finishes; snapshot clicks are ignored
	 * meanwhile.
	 */
	boolean snapshotBusy = false;
	private final Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
	/**
	 * One player reused for every shutter sound; onClick resets it before each use.
	 */
	private final MediaPlayer shutterPlayer = new MediaPlayer();

	private Handler handler;
	private Button backButton;
	TextView pageCounter;
	TextView currentTime;
	private TextView totalTime;
	private SurfaceView surfaceView;
	private RelativeLayout toggleArea;
	private RelativeLayout topPanel;
	RelativeLayout videoContainer;
	private LinearLayout bottomPanel;
	private LinearLayout toolbarPanel;

	private LinearLayout leftExtraPanel;
	private LinearLayout rightExtraPanel;

	private Button prevButton;
	private Button pauseButton;
	private Button snapshotButton;
	private Button toggleButton;
	SeekBar seekBar;
	private ImageView fadeView;
	/**
	 * One-based position shown in the counter; NextImageTask raises it with totalCount, and
	 * returnToImages turns it back into a zero-based index.
	 */
	int currentIndex;
	int totalCount;
	/**
	 * Top panel height read from the layout in onCreate, before landscape halves it, so portrait
	 * can restore it.
	 */
	private int panelHeight;
	private String filePath;
	/**
	 * Player duration, used as the seek bar maximum and as the divisor in onStopTrackingTouch; it
	 * starts at 1 so the divisor is nonzero before startPlayback sets it.
	 */
	private int duration = 1;

	boolean controlsHidden = false;
	/**
	 * Epoch milliseconds of the last dispatched touch; ProgressPollTask hides the controls once
	 * this is 10000 ms old.
	 */
	long lastTouchTime;
	private ProgressPollTask progressTask;
	MediaPlayerWrapper player;
	/**
	 * True while the user drags the seek bar, so ProgressPollTask leaves the thumb alone.
	 */
	boolean seeking;

	public LocalPlayActivity() {
		this.seeking = false;
		this.player = new MediaPlayerWrapper();
	}

	/**
	 * Treats time as whole seconds: 3725 gives 1 hour, 125 % 60... i.e. 2 minutes and 5 seconds,
	 * printed as 01:02:05; hours above 99 print with more digits.
	 */
	static String formatTime(long time) {
		int hours = (int) (time / 3600);
		int minutes = (int) ((time % 3600) / 60);
		int seconds = (int) (time % 60);
		Object[] args = new Object[3];
		args[0] = hours;
		args[1] = minutes;
		args[2] = seconds;
		return String.format("%02d:%02d:%02d", args);
	}

	private void updateLastTouch() {
		this.lastTouchTime = Calendar.getInstance().getTimeInMillis();
	}

	private void applyOrientationLayout() {
		// Orientation 2 is landscape: the fullscreen flag is set, the top panel is halved, the
		// back button and side panels are hidden, and the video fills the window.
		if (getResources().getConfiguration().orientation == 2) {
			getWindow().addFlags(1024);
			getWindow().clearFlags(2048);
			((android.widget.RelativeLayout.LayoutParams) topPanel
					.getLayoutParams()).height = this.panelHeight / 2;
			this.backButton.setVisibility(View.GONE);
			((android.widget.RelativeLayout.LayoutParams) this.bottomPanel
					.getLayoutParams()).addRule(3, R.id.top_panel);
			android.widget.RelativeLayout.LayoutParams relativeLayoutParam = (android.widget.RelativeLayout.LayoutParams) videoContainer
					.getLayoutParams();
			// -1 is MATCH_PARENT for both sizes.
			relativeLayoutParam.width = -1;
			relativeLayoutParam.height = -1;
			this.videoContainer.setLayoutParams(relativeLayoutParam);
			this.leftExtraPanel.setVisibility(View.INVISIBLE);
			this.rightExtraPanel.setVisibility(View.INVISIBLE);
		} else if (getResources().getConfiguration().orientation == 1) {
			getWindow().addFlags(2048);
			getWindow().clearFlags(1024);
			((android.widget.RelativeLayout.LayoutParams) topPanel
					.getLayoutParams()).height = panelHeight;
			this.backButton.setVisibility(View.VISIBLE);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			android.widget.RelativeLayout.LayoutParams relativeLayoutParam = (android.widget.RelativeLayout.LayoutParams) videoContainer
					.getLayoutParams();
			relativeLayoutParam.width = -1;
			// Height is three quarters of the screen width, e.g. 1080 px wide gives 810 px.
			relativeLayoutParam.height = (int) (0.75f * ((float) dm.widthPixels));
			this.videoContainer.setLayoutParams(relativeLayoutParam);
			((android.widget.RelativeLayout.LayoutParams) this.bottomPanel
					.getLayoutParams()).addRule(3, R.id.surfaceView_container_rl);
			this.leftExtraPanel.setVisibility(View.GONE);
			this.rightExtraPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * A selected toggle means paused. When selected it asks the player to resume, otherwise to
	 * pause, and the selection flips only if the player reports success; startPlayback also calls
	 * this right after opening.
	 */
	private void updateToggleState() {
		if (toggleButton.isSelected()) {
			if (player.resume()) {
				toggleButton.setSelected(false);
			}
		} else {
			if (player.pause()) {
				toggleButton.setSelected(true);
			}
		}
	}

	/**
	 * Called by a tap on toggleArea and by ProgressPollTask's idle timeout; controlsHidden tells
	 * both which way to go next.
	 */
	final void hideControls() {
		topPanel.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.GONE);
		toolbarPanel.setVisibility(View.GONE);
		controlsHidden = true;
		toggleArea.setBackgroundColor(getResources().getColor(2131230733));
	}

	public void onAnimationEnd(Animation animation) {
		// fadeView is visible only while the snapshot fade runs.
		this.fadeView.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.fadeView.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		if (this.backButton.getId() == v.getId()) {
			returnToImages();
		}

		else if (this.prevButton.getId() == v.getId()) {
			// prevButton resumes a paused player and otherwise opens the file again through
			// startPlayback.
			if (2 == this.player.state)
				resumePlayback();
			else
				startPlayback();
		}

		else if (this.pauseButton.getId() == v.getId()) {
			// Pauses only when playing and resumes only when paused; a stopped player ignores the
			// button.
			if (1 == player.state) {
				this.pausePlayback();
			} else if (2 == player.state) {
				this.resumePlayback();
			}
		}

		else if (this.snapshotButton.getId() == v.getId()) {
			// A snapshot needs an opened player, and only one capture may be in flight at a time.
			if (0 != this.player.state) {
				if (!snapshotBusy) {
					this.snapshotBusy = true;
					new NextImageTask(this).execute();
					// The fade flash and the shutter sound start at once, without waiting for the
					// capture result.
					this.fadeView.startAnimation(fadeAnimation);

					try {
						// reset returns the reused player to idle, which setDataSource requires on
						// every later use.
						shutterPlayer.reset();
						AssetFileDescriptor shutterSound = getResources()
								.openRawResourceFd(R.raw.shutter);
						shutterPlayer.setDataSource(
								shutterSound.getFileDescriptor(),
								shutterSound.getStartOffset(),
								shutterSound.getLength());
						// setDataSource has already taken the descriptor, so it is closed here;
						// prepare then loads the sound synchronously.
						shutterSound.close();
						shutterPlayer.prepare();
						shutterPlayer.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		else if (this.toggleButton.getId() == v.getId()) {
			updateToggleState();
		}

		else if (this.toggleArea.getId() == v.getId()) {
			// A second tap brings back all three panels and the translucent background.
			if (!this.controlsHidden) {
				hideControls();
			} else {
				topPanel.setVisibility(View.VISIBLE);
				bottomPanel.setVisibility(View.VISIBLE);
				toolbarPanel.setVisibility(View.VISIBLE);
				controlsHidden = false;
				toggleArea.setBackgroundColor(getResources().getColor(
						R.color.transparent_black));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch, including one a child view consumes, restarts the idle timer before normal
		// dispatch.
		this.updateLastTouch();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Sets the window flags and the bottom panel anchor first. Any orientation other than
		// landscape takes the portrait settings here, while applyOrientationLayout below acts only
		// on landscape or portrait.
		if (newConfig.orientation == 2) {
			getWindow().addFlags(1024);
			getWindow().clearFlags(2048);
			((android.widget.RelativeLayout.LayoutParams) this.bottomPanel
					.getLayoutParams()).addRule(3, R.id.top_panel);
		} else {
			getWindow().addFlags(2048);
			getWindow().clearFlags(1024);
			((android.widget.RelativeLayout.LayoutParams) this.bottomPanel
					.getLayoutParams()).addRule(3, R.id.surfaceView_container_rl);
		}

		applyOrientationLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_video_local_play);
		// The launching intent must carry extras; a missing number reads as 0.
		Bundle extras = getIntent().getExtras();
		this.currentIndex = extras.getInt("current_index");
		this.totalCount = extras.getInt("all_count");
		this.filePath = extras.getString("file_path");
		// The snapshot flash fades out over 300 ms.
		this.fadeAnimation.setDuration(300);
		this.handler = new Handler();
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.pageCounter = (TextView) findViewById(R.id.page_counter);
		this.currentTime = (TextView) findViewById(R.id.start_time);
		this.totalTime = (TextView) findViewById(R.id.end_time);
		this.seekBar = (SeekBar) findViewById(R.id.play_seekbar);
		this.toggleArea = (RelativeLayout) findViewById(R.id.toggle_area);
		this.surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		this.fadeView = (ImageView) findViewById(R.id.fade_view);
		this.prevButton = (Button) findViewById(R.id.btn_play);
		this.pauseButton = (Button) findViewById(R.id.btn_pause);
		this.snapshotButton = (Button) findViewById(R.id.btn_snapshot);
		this.toggleButton = (Button) findViewById(R.id.btn_fullscreen);
		this.topPanel = (RelativeLayout) findViewById(R.id.top_panel);
		this.bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
		this.toolbarPanel = (LinearLayout) findViewById(R.id.tollbar_panel);
		this.videoContainer = (RelativeLayout) findViewById(R.id.surfaceView_container_rl);
		this.leftExtraPanel = (LinearLayout) findViewById(R.id.left_extra_panel);
		this.rightExtraPanel = (LinearLayout) findViewById(R.id.right_extra_panel);
		Object[] indexArgs = new Object[2];
		indexArgs[0] = this.currentIndex;
		indexArgs[1] = this.totalCount;
		// The counter shows index over total, e.g. 3/10.
		String indexText = String.format("%d/%d", indexArgs);
		this.pageCounter.setText(indexText);
		// Read before onStart applies any orientation, so this is the layout's own height.
		this.panelHeight = ((android.widget.RelativeLayout.LayoutParams) topPanel
				.getLayoutParams()).height;
		this.backButton.setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.pauseButton.setOnClickListener(this);
		this.snapshotButton.setOnClickListener(this);
		this.toggleButton.setOnClickListener(this);
		this.toggleArea.setOnClickListener(this);
		this.seekBar.setOnSeekBarChangeListener(this);
		this.fadeAnimation.setAnimationListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.SCREEN_ON");
		// When playback completes, the wrapper's listener leaves for the image viewer.
		this.player.listener = new PlaybackEndListener(this);
		this.updateLastTouch();
		// Registered with the app's activity stack; onDestroy removes it.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Cleanup applies only to an opened player. The poll is cancelled first, and cancel(false)
		// does not interrupt it, so the loop stops at its next check; then the player is stopped.
		if (0 != player.state) {
			if (this.progressTask != null) {
				this.progressTask.cancel(false);
				this.progressTask = null;
			}

			if (0 != player.state) {
				player.stop();
				updateButtons();
			}

			this.resumePending = false;
		}

		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Key code 4 is the back key: it reopens the image viewer at this position instead of only
		// finishing.
		if (4 == keyCode) {
			returnToImages();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause() {
		// Only a playing player is paused here, and only then is it marked for resume.
		if (1 == player.state) {
			pausePlayback();
			this.resumePending = true;
		}
		super.onPause();
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stopped player has nothing open yet, so playback starts 20 ms later through the
		// handler, after onResume has returned.
		if (player.state == 0) {
			this.handler.postDelayed(new DelayedPlayStarter(this), (long) 20);
		} else if (this.resumePending) {
			resumePlayback();
			this.resumePending = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Applies the layout for whatever orientation is in effect when the activity becomes
		// visible.
		applyOrientationLayout();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		this.seeking = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks by fraction of the duration: progress 30 of a 120 duration gives 0.25.
		int progress = this.seekBar.getProgress();
		player.seekTo(1.0d * ((double) progress) / (double) this.duration);

		try {
			// seeking is cleared only after a 400 ms sleep on the calling thread.
			Thread.sleep((long) 400);
		} catch (InterruptedException e) {
		}
		this.seeking = false;
	}

	final boolean startPlayback() {
		boolean result = false;

		// Returns false after a toast when the file cannot be opened; DelayedPlayStarter then
		// leaves the screen.
		if (!this.player.open(this.filePath, this.surfaceView.getHolder())) {
			Toast.makeText(this, R.string.local_file_play_fail,
					Toast.LENGTH_SHORT).show();
		} else {
			updateToggleState();
			// One duration value feeds the label, the seek bar range and the seek divisor, so
			// player position and seek progress share its units.
			this.duration = (int) player.getDuration();
			this.totalTime.setText(formatTime((long) this.duration));
			this.seekBar.setMax(this.duration);
			updateButtons();
			this.progressTask = new ProgressPollTask(this);
			// The poll runs until the player stops; on the serial executor it would hold back the
			// snapshot task.
			this.progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = true;
		}

		return result;
	}

	private void pausePlayback() {
		// Buttons refresh only when the wrapper reports that the state actually changed.
		if (player.pauseIfPlaying()) {
			updateButtons();
		}
	}

	private void resumePlayback() {
		if (player.resumeIfPaused()) {
			updateButtons();
		}
	}

	private void updateButtons() {
		// player state: 0 stopped, 1 playing, 2 paused
		switch (player.state) {
		case 0:
			prevButton.setVisibility(View.VISIBLE);
			currentTime.setVisibility(View.INVISIBLE);
			totalTime.setVisibility(View.INVISIBLE);
			pauseButton.setSelected(false);
			break;

		case 1:
			prevButton.setVisibility(View.INVISIBLE);
			currentTime.setVisibility(View.VISIBLE);
			totalTime.setVisibility(View.VISIBLE);
			pauseButton.setSelected(false);
			break;

		// Paused leaves the time labels as they were.
		case 2:
			prevButton.setVisibility(View.VISIBLE);
			pauseButton.setSelected(true);
			break;
		}
	}

	final void returnToImages() {
		Bundle bundle = new Bundle();
		// current_image_index is zero-based, so one is taken off the one-based counter value.
		bundle.putInt("current_image_index", this.currentIndex - 1);
		Intent intent = new Intent(this, ImagesViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
