/*
 * Main host activity. onCreate measures the screen, decides whether the device is a tablet and
 * stores sizes on the app's SdkHelper for layout code. It then builds the ViewFinder and
 * MainController, which own the content views. Intent extras pick a menu item: a cloud message
 * opens FLAG_E, and a device-info realplay opens live view with liveViewPending set. Back shows an
 * exit dialog, and each touch down calls touchCallback. onResume syncs the controller with
 * BaseFragment.currentMode.
 */
package com.elvoro.iVMS.ui.control.main;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.component.MyFrameLayout;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

public class RootActivity extends FragmentActivity {
    private ViewFinder viewFinder;
    MainController controller;

    private ProgressDialog progressDialog;

    /**
     * Set by other code; refresh runs on every touch down before normal dispatch, and null means
     * nothing extra happens.
     */
    private Refreshable touchCallback;

    /**
     * Builds a new dialog on each call; onKeyDown shows a fresh one every time back is pressed.
     */
    private AlertDialog buildExitDialog() {
        final Builder builder = new Builder(this);
        builder.setTitle(R.string.dialog_alert_alert);
        builder.setMessage(this.getResources().getString(R.string.dialog_exit) + "?");
        builder.setPositiveButton(R.string.dialog_exit_ok, new ConfirmClickListener(this));
        builder.setNegativeButton(R.string.dialog_exit_no, new CancelClickListener(this));
        return builder.create();
    }

    public final MainController getController() {
        return this.controller;
    }

    public final void setTouchCallback(Refreshable refreshable) {
        this.touchCallback = refreshable;
    }

    public final FrameLayout getContentFrame() {
        // The frame belongs to the controller; BaseFragment hides it in landscape and shows it in
        // portrait.
        return this.controller.contentFrame;
    }
    
    public final MyFrameLayout getLayoutFrame() {
        return this.controller.contentLayout;
    }
    
    protected final void showProgress() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.dialog_exiting));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchCallback != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchCallback.refresh();
        }
        // The callback doesn't consume the event; normal dispatch always follows.
        return super.dispatchTouchEvent(event);
    }

    public final void exitApp() {
        // progressDialog is set only in showProgress, so that must run before exitApp.
        this.progressDialog.cancel();
        this.finish();
        // The process-killing runnable runs on a new thread after finish has been requested.
        new Thread(null, new KillProcessRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_root);
        
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // screens with a diagonal above 6 inches count as tablets
        boolean sdkHelper = (Math.sqrt(Math.pow((double) displayMetrics.widthPixels, 2) + Math.pow((double) displayMetrics.heightPixels, 2)))
        		/ (double) displayMetrics.densityDpi > 6 ? true : false;
        // Example: 1080x1920 at 480 dpi gives about 2203 / 480 = 4.59, not a tablet; 1600x2560 at
        // 320 dpi gives about 3019 / 320 = 9.43, a tablet.
        CustomApplication.getInstance().getSdkHelper().tablet = sdkHelper;
        
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplayMetrics = this.getResources().getDisplayMetrics();
        CustomApplication.getInstance().getSdkHelper().density = localDisplayMetrics.density;
        
        int screenWidth = defaultDisplay.getWidth();
        // The usable height depends on the tablet flag just computed.
        int displayHeight = WindowUtils.getDisplayHeight(this, sdkHelper, false);
        CustomApplication.getInstance().getSdkHelper().screenWidth = screenWidth;
        CustomApplication.getInstance().getSdkHelper().screenHeight = displayHeight;
        int statusBarHeight = WindowUtils.getStatusBarHeight(this);
        CustomApplication.getInstance().getSdkHelper().statusBarHeight = statusBarHeight;
        int toolbarHeight = (int) CustomApplication.getInstance().getResources().getDimension(R.dimen.TopBarHeight);
        CustomApplication.getInstance().getSdkHelper().toolbarHeight = toolbarHeight;
        int sidebarHeight = (int) CustomApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.SideMenuWidth);
        CustomApplication.getInstance().getSdkHelper().sidebarHeight = sidebarHeight;
        int tabbarHeight = (int) CustomApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.RightPanelWidth);
        CustomApplication.getInstance().getSdkHelper().tabbarHeight = tabbarHeight;
        int sideMarginWidth = (int) CustomApplication.getInstance().getResources().getDimension(R.dimen.SideMarginWidth);
        CustomApplication.getInstance().getSdkHelper().sideMarginWidth = sideMarginWidth;
        int bottomBarHeight = (int)CustomApplication.getInstance().getResources().getDimension(R.dimen.BottomBarHeight);
        CustomApplication.getInstance().getSdkHelper().bottomBarHeight = bottomBarHeight;
        // Content height is the display height minus the toolbar, side-menu and right-panel
        // dimensions; for example 1800 - 144 - 300 - 200 = 1156. The bottom bar and side margin
        // are stored but not subtracted.
        int c = displayHeight - toolbarHeight - sidebarHeight - tabbarHeight;
        CustomApplication.getInstance().getSdkHelper().contentHeight = c;

        this.viewFinder = new ViewFinder(this);
        this.controller = new MainController(this.viewFinder);

        this.buildExitDialog();
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("IS_FROM_CLOUDMESSAGE", false)) {
            controller.selectMenuItem(BaseFragment.FLAG_E);
        }
        // Records this instance as ActivityStack's current activity.
        ActivityStack.getInstance().currentActivity = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is always consumed and asks for exit confirmation; other keys get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.buildExitDialog().show();
        }else {
        	ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, a cloud-message flag takes priority.
        // Otherwise, a realplay request sets liveViewPending before selecting live view, so the
        // controller sees it during selection.
        if (intent.getBooleanExtra("IS_FROM_CLOUDMESSAGE", false)) {
            this.controller.selectMenuItem(BaseFragment.FLAG_E);
        } else if ("deviceinfo_start_realplay".equals(intent.getStringExtra("start_play_type"))) {
           controller.liveViewPending = true;
           this.controller.selectMenuItem(BaseFragment.MODE_LIVE);
        }
    }

    @Override
    protected void onDestroy() {
        this.controller.removeListeners();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // All three are set from currentMode, so the highlighted menu item matches any mode set
        // through BaseFragment.setMode while away.
        this.controller.previousIndex = BaseFragment.currentMode;
        this.controller.selectedIndex = BaseFragment.currentMode;
        this.controller.markSelected(BaseFragment.currentMode);
        super.onResume();
    }
}
