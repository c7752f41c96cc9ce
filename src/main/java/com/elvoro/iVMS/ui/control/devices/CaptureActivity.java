/*
 * Runs a camera QR scan and routes the decoded text by the "scan_device_qrcode_type" extra. The
 * preview surface drives camera start-up: onResume opens the camera at once if the surface already
 * exists, otherwise it registers for surfaceCreated, and onPause stops the capture handler and
 * closes the driver. When a code is decoded, handleDecodeResult beeps and vibrates when enabled.
 * It then lists the devices parsed from the code, passes a serial number to a device-adding
 * activity, or returns the code in the result intent, and finishes the activity after any of
 * these.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.hik.mobileutility.MobileUtility;
import com.hik.mobileutility.QrDeviceInfo;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.control.ezviz.EZVIZAddDeviceActivity;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.brareza.Zxing.Demo.camera.CameraManager;
import com.brareza.Zxing.Demo.view.ViewfinderView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Scans a QR code with the camera and handles the result according to the scan type.
 */
public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	private com.brareza.Zxing.Demo.b.g inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private com.brareza.Zxing.Demo.b.a captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for the callback.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private TextView statusView;
	private Intent resultIntent = new Intent();
	private boolean ezvizMode = false;
	private Handler handler = new Handler();
	
	/**
	 * Null when the extra is missing; then onCreate sets no button listeners and
	 * handleDecodeResult takes its last branch, which returns the code.
	 */
	private String scanType = null;
	
	LinearLayout scanInfoLayout;
	Button scanInfoButton;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if surfaceCreated repeats.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface instead of opening the camera on a
		// destroyed one.
		hasSurface = false;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_capture);		
		// Set up here, before onResume and onPause reach it through CameraManager.get().
		CameraManager.init();
		// The launching intent becomes the result intent, so the scanned code is returned on it
		// through setResult.
		resultIntent = getIntent();
		
		// The buttons and the title are looked up again in this layout, replacing what
		// BaseActivity held.
		bodyContainer.setVisibility(View.GONE);
        titleView = (TextView)findViewById(R.id.titleView);
        leftButton = (Button)findViewById(R.id.leftButton);
        rightButton = (Button)findViewById(R.id.rightButton);
		
		scanType = resultIntent.getStringExtra("scan_device_qrcode_type");
		
		// The scan type decides which header controls show and which of them reach clickListener;
		// an unmatched or missing type leaves the buttons without listeners.
		if ("EZVIZ".equals(scanType)) {
			ezvizMode = true;
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(clickListener);
			rightButton.setOnClickListener(clickListener);
			titleView.setVisibility(View.GONE);			
		} else if ("local_device".equals(scanType)) {
			leftButton.setOnClickListener(clickListener);
			rightButton.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);			
		} else if ("scan_device_info".equals(scanType)) {
			leftButton.setOnClickListener(clickListener);
			rightButton.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			
			scanInfoLayout = (LinearLayout)findViewById(R.id.scanInfoLayout);
			scanInfoLayout.setVisibility(View.VISIBLE);
			scanInfoButton = (Button)findViewById(R.id.scanInfoButton);
			scanInfoButton.setOnClickListener(clickListener);
		}
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		hasSurface = false;
		inactivityTimer = new com.brareza.Zxing.Demo.b.g(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.b();
		inactivityTimer.a.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Dropping the handler makes initCamera build a new one after the camera is reopened.
		if (captureHandler != null) {
			captureHandler.a();
			captureHandler = null;
		}

		// Closed on every pause and reopened by onResume or surfaceCreated.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With a live surface the camera opens now; otherwise this activity waits for
		// surfaceCreated, which calls initCamera once.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Nothing in this class assigns other values, so both are always null when the capture
		// handler receives them.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off until the
		// next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across resumes; a failed prepare leaves it null.
		if (playBeep && mediaPlayer == null) {

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The beep lives inside the packaged file, so the player is given the descriptor
				// with its start offset and length.
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// With no player, handleDecodeResult skips the beep.
				mediaPlayer = null;
			}
		}
		// Vibration is turned on at every resume, whatever the ringer mode.
		vibrate = true;

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Open failures return quietly and leave captureHandler null, so no decoding runs.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Built only when none exists; onPause clears it, so each reopen gets a fresh one.
		if (captureHandler == null) {
			captureHandler = new com.brareza.Zxing.Demo.b.a(this, decodeFormats,
					characterSet);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new LoopPlaybackListener(this);

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	public final void startActivityAndFinish(Context context, Class cls) {
		// If startActivity throws, finish is skipped and the exception is only printed.
		try {
			Intent intent = new Intent();
			intent.setClass(context, cls);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void handleDecodeResult(Result result) {
		inactivityTimer.a();
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}

		String qrCode = result.getText();
		Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS : " + qrCode);
		
		// Each QrDeviceInfo parsed from the code becomes a ScanResultItem, and the list, empty if
		// nothing parses, goes to ScanResultActivity under "scanlist".
		if ("scan_device_info".equals(scanType)) {
			List<ScanResultItem> infoList = new ArrayList<ScanResultItem>();
			QrDeviceInfo[] addressList = MobileUtility.getInstance()
					.getDeviceList(qrCode);
			if (null != addressList && addressList.length > 0) {
				for (QrDeviceInfo addressInfo : addressList) {
					ScanResultItem tmpItem = new ScanResultItem();
					// An empty device name falls back to the address as the display name.
					if(addressInfo.getDeviceName().length() > 0) {
						tmpItem.setName(addressInfo.getDeviceName());
					}
					else {
						tmpItem.setName(addressInfo.getaddress());
					}
					tmpItem.setType(addressInfo.getRegType());
					tmpItem.setDomainName(addressInfo.getDomainName());
					tmpItem.setAddress(addressInfo.getaddress());
					tmpItem.setPort(addressInfo.getport());
					// The info's user name fills the serial number and its password fills the
					// verify code.
					tmpItem.setSerialNumber(addressInfo.getUserName());			
					tmpItem.setVerifyCode(addressInfo.getPassword());
					infoList.add(tmpItem);
				}
			}
			
			Intent deviceListIntent = new Intent(this, ScanResultActivity.class);
			// ArrayList implements Serializable, which this cast needs for putExtra.
			deviceListIntent.putExtra("scanlist", (Serializable)infoList);
			this.startActivity(deviceListIntent);
		}
		else if ("EZVIZ".equals(scanType)) {
			Intent intent = null;
			String scirlslNumber = null;
			// Null or empty text gives a null serial.
			if (qrCode == null || "".equals(qrCode)) {
				scirlslNumber = null;
			} else {
				// With three or more carriage-return parts the second is used, otherwise the
				// first: "A\rB\rC" gives "B", while "A\rB" gives "A".
				if (qrCode.contains("\r")) {
					String[] tmpStr = qrCode.split("\r");
					if (tmpStr.length > 2) {
						scirlslNumber = tmpStr[1];
					} else {
						scirlslNumber = tmpStr[0];
					}
				} else {
					scirlslNumber = qrCode;
				}
			}
			try {
				intent = new Intent();
				intent.putExtra("EZVIZ", scirlslNumber);
				intent.setClass(this, EZVIZAddDeviceActivity.class);
				this.startActivity(intent);
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			if (qrCode == null || "".equals(qrCode)) {
				qrCode = null;
			} else {
				if (qrCode.contains("\r")) {
					String[] tmpStr = qrCode.split("\r");
					// Here two parts are enough: "A\rB" gives "B", but "A\r" stays unchanged
					// because split drops the trailing empty string and leaves one part.
					if (tmpStr.length > 1) {
						qrCode = tmpStr[1];
					}
				}
			}

			resultIntent.putExtra("two_dimension_code_key", qrCode);
			setResult(RESULT_CANCELED, resultIntent);
		}

		// Runs after every branch, so the scanner closes once a code is handled, even when another
		// activity was started.
		CaptureActivity.this.finish();
	}

	/**
	 * Null before the camera opens, after a failed open, and after onPause.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		viewfinderView.a();
	}
	
	/**
	 * Shared by the header buttons and scanInfoButton, as wired in onCreate.
	 */
	View.OnClickListener clickListener = new CaptureClickListener(this);
}
