/*
 * Base for the main fragments. It hands out mode and menu numbers and tracks which mode is
 * current. In landscape it runs a RefreshTimerTask that pauses the fragment: a timeout calls
 * resume through ResumeCallback, and touches reset the timer through FragmentRefreshCallback. It
 * also holds a wake lock and a keyguard lock and hides the soft keyboard on touch. Subclasses rely
 * on onCreate having built the wake lock before calling acquireWakeLock or releaseWakeLock.
 */
package com.elvoro.iVMS.ui.control.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.ui.control.liveview.LiveViewFragment;
import com.elvoro.iVMS.ui.control.liveview.RefreshTimerTask;
import com.elvoro.iVMS.ui.control.playback.PlaybackFragment;

public abstract class BaseFragment extends Fragment implements
		OnTouchListener, SlidingPanelCallback {
	public static final int MODE_LIVE;
	public static final int MODE_PLAYBACK;
	public static final int FLAG_D;
	public static final int FLAG_E;
	public static final int FLAG_F;
	public static final int FLAG_G;
	public static final int FLAG_H;
	public static int currentMode;
	public static int nextFlagBit;
	static {
		// Numbers are assigned in sequence, and an optional flag takes -1 without using a number
		// when its feature is off. Both on: LIVE 0, PLAYBACK 1, D 2, E 3, F 4, G 5, H 6. Both off:
		// E and G are -1, F 3, H 4.
		nextFlagBit = 0;
		MODE_LIVE = nextFlagBit;
		nextFlagBit += 1;
		MODE_PLAYBACK = nextFlagBit;
		nextFlagBit += 1;
		FLAG_D = nextFlagBit;
		nextFlagBit += 1;
		FLAG_E = AppFeatures.cloudMessageEnabled ? nextFlagBit++ : -1;
		FLAG_F = nextFlagBit;
		nextFlagBit += 1;
		FLAG_G = AppFeatures.sdkFeatureEnabled ? nextFlagBit++ : -1;
		FLAG_H = nextFlagBit;
		nextFlagBit += 1;
		currentMode = MODE_LIVE;
	}

	public static void setMode(int mode) {
		currentMode = mode;
	}

	protected boolean paused = false;

	/**
	 * Null while no timer runs; startLiveTask and stopLiveTask keep at most one at a time.
	 */
	private RefreshTimerTask t;
	
	public MainCallback listener;
	
	protected Refreshable callback;
	
	private boolean keyguardDisabled = false;
	
	private KeyguardManager.KeyguardLock keyguardLock;
	
	private PowerManager powerManager;
	
	private WakeLock wakeLock;

	private void startLiveTask() {
		if (t == null) {
			this.t = new RefreshTimerTask(new ResumeCallback(this));
			this.t.execute(null, null, null);
		}
	}

	private void stopLiveTask() {
		if (t != null) {
			this.t.cancel(false);
			// Dropping the reference lets the next startLiveTask create a new timer.
			this.t = null;
		}
	}

	/**
	 * 设置是否横竖屏的快捷方式
	 * @param orientation
     */
	public final void setOrientation(int orientation) {
		getActivity().setRequestedOrientation(orientation);
	}

	public abstract void refresh();
	
	public final void setListener(MainCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Pausing needs a running timer; without one, paused stays unchanged. resetTime restarts the
	 * countdown to the next timeout.
	 */
	protected void pause() {
		if (t != null) {
			this.paused = true;
			this.t.resetTime();
		}
	}
	
	protected void resume() {
		this.paused = false;
	}
	
	@Override
	public final void setPanelEnabled(boolean enabled) {
        // Live and playback fragments are held in portrait while the panel is enabled and may
        // rotate freely when it is off; any other fragment always stays portrait.
        if ((this instanceof LiveViewFragment) || (this instanceof PlaybackFragment)) {
			if(enabled) {
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else {
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
        }else {
        	setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the fragment matching currentMode reacts. In landscape, the timer must start before
		// pause, because pause sets paused only when the timer exists. In portrait, the content
		// frame comes back and the timer stops.
		if ((currentMode == MODE_LIVE && this instanceof LiveViewFragment)
				|| (currentMode == MODE_PLAYBACK && this instanceof PlaybackFragment)) {
			if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
				startLiveTask();
				pause();
				((RootActivity) getActivity()).getContentFrame().setVisibility(View.GONE);
			}else {
				((RootActivity) getActivity()).getContentFrame().setVisibility(View.VISIBLE);
				resume();
				stopLiveTask();
			}
		}

		super.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		powerManager = (PowerManager) ((RootActivity) getActivity()).getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock is only
		// taken through acquireWakeLock.
		wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.FULL_WAKE_LOCK, getClass().getName());
		this.callback = new FragmentRefreshCallback(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Undoes disableKeyguard2 so the lock screen isn't left disabled after the view goes.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
			keyguardDisabled = false;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// The timer exists only in landscape, so it stops on pause and starts again on resume.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			stopLiveTask();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			startLiveTask();
		}
		super.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)((RootActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
		// On touch down the keyboard is hidden for the focused view. Returning false lets the
		// touch go on to other handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (((RootActivity) getActivity()).getCurrentFocus() != null
					&& ((RootActivity) getActivity()).getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(((RootActivity) getActivity()).getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return false;
	}

	public final RootActivity getRootActivity() {
		return (RootActivity) getActivity();
	}

	public final void toggle() {
		// Calling pause without a timer has no effect, so the toggle only switches state while a
		// timer runs.
		if (this.paused) {
			resume();
		} else {
			this.pause();
		}
	}
	
	public final void refreshLive() {
		if (this.t != null) {
			// This postpones the timeout; without a timer it does nothing.
			this.t.resetTime();
		}
	}
	
	public final void acquireWakeLock() {
		// Wake locks are reference-counted by default, so the isHeld checks keep one acquire
		// matched with one release.
		if(!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}
	
	public final void releaseWakeLock() {
		if(wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
	/**
	 * The keyguard is disabled at most once per view; onDestroyView enables it again.
	 */
	public final void disableKeyguard2() {
		if (!this.keyguardDisabled) {
			KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("BaseFragment");
			keyguardLock.disableKeyguard();
			keyguardDisabled = true;
		}
	}
}
