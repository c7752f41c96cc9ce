/*
 * A full-screen viewer that pages through every MediaStore record, gathered date by date into one
 * list that is shared with the pager adapter. onCreate builds the views, adapter, gesture
 * detectors and delete dialog, and opens at the index passed in the intent. onStart applies the
 * orientation layout and starts a SlideshowTask, which onStop cancels. dispatchTouchEvent stamps
 * lastTouchTime on every touch, and autoHideControls compares against it to hide the bars after
 * ten idle seconds. Deleting removes the item from the list and from MediaStore, refreshes the
 * pager, and closes the viewer once the list is empty.
 */
package com.elvoro.iVMS.ui.control.images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;
import com.elvoro.iVMS.media.storage.MediaStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ImagesViewActivity extends Activity implements View.OnClickListener {

    ImageViewPager pager;
    private TextView pageIndicator;
    private Button backButton;
    private Button shareButton;
    private Button menuButton;
    RelativeLayout topBar;
    LinearLayout bottomBar;

    private LinearLayout controlBar;
    private LinearLayout infoBar;

    ImageViewPagerAdapter adapter;

    List images;

    int currentIndex = 0;

    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    GestureDetector doubleTapDetector;

    boolean wasTouched = false;
    boolean wasScaled = false;

    boolean controlsHidden = false;

    /**
     * Wall-clock milliseconds of the latest touch anywhere in the window.
     */
    long lastTouchTime;

    private SlideshowTask autoHideTask;
    private AlertDialog deleteDialog;

    /**
     * The top bar height from the XML layout; landscape uses half of it.
     */
    private int fullHeight;

    private View.OnTouchListener touchListener = new ImageTouchListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(this);

    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape adds the full-screen flag and clears the forced-windowed one; portrait
            // does the reverse.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            // Landscape halves the captured height, e.g. 96 becomes 48.
            topBarParams.height = fullHeight / 2;
            
            backButton.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the space in landscape, while portrait uses GONE and gives the space
            // up.
            controlBar.setVisibility(View.INVISIBLE);
            infoBar.setVisibility(View.INVISIBLE);

            this.adapter.setFullScreen(true);
            
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            topBarParams.height = fullHeight;
            
            backButton.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.GONE);
            infoBar.setVisibility(View.GONE);

            this.adapter.setFullScreen(false);
            
        }
    }

    // opens the local player for a video item and closes this viewer
    void openLocalPlayback(String filePath, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("file_path", filePath);
        // Converted to a 1-based index for the player.
        bundle.putInt("current_index", index + 1);
        bundle.putInt("all_count", images.size());

        Intent intent = new Intent(this, LocalPlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    final void updatePageCounter() {
        // A zero-based index 0 of 12 items shows as "1/12".
        pageIndicator.setText(String.format("%d/%d", (currentIndex + 1), images.size()));
    }

    final void hideControls() {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        controlsHidden = true;
        // The hidden state uses dialog_background, while the visible state uses
        // dialog_dark_background.
        this.adapter.setBackgroundColor(getResources().getColor(R.color.dialog_background));
    }

    private void updateLastTouchTime() {
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    ImageViewTouch getCurrentTouchView() {
        return this.adapter.getTouchView(currentIndex);
    }

    void toggleControls() {
        if (!controlsHidden) {
            hideControls();
        } else {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            controlsHidden = false;
            this.adapter.setBackgroundColor(getResources().getColor(R.color.dialog_dark_background));
        }
    }

    // hides the bars once there was no touch for 10 seconds
    void autoHideControls() {
        // Hides only if the bars are showing and at least 10000 ms have passed since the last
        // touch.
        if (!controlsHidden && Calendar.getInstance().getTimeInMillis() - lastTouchTime >= 10000L) {
            hideControls();
        }
    }

    void deleteCurrentImage() {
        if (currentIndex >= 0 && currentIndex < images.size()) {
            MediaFile mediaFile = (MediaFile) images.get(currentIndex);
            // remove(Object) drops the first element equal to this record; because the adapter
            // shares this list, its count shrinks as well.
            images.remove(mediaFile);
            MediaStore.getInstance().deleteRecord(mediaFile);

            if (!images.isEmpty()) {
                // currentIndex is left unchanged, so the following item moves into the same index.
                this.adapter.notifyDataSetChanged();
                updatePageCounter();
            } else {
                this.adapter.notifyDataSetChanged();
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The time is stamped before dispatch, so even touches that child views consume count as
        // activity.
        updateLastTouchTime();
        return super.dispatchTouchEvent(event);
    }

    public void onClick(View view) {
        // The back and menu buttons are matched by id, and the share button by reference.
        if (backButton.getId() == view.getId()) {
            finish();
        } else if (menuButton.getId() == view.getId()) {
            this.deleteDialog.show();
        } else if (view == shareButton) {
            MediaFile mediaFile = (MediaFile) images.get(currentIndex);

            Uri uri = null;
            if (mediaFile != null && !TextUtils.isEmpty(mediaFile.name)) {
                // The record name is used as an absolute file path to build a file URI.
                uri = Uri.parse("file://" + mediaFile.name);
            }

            if (uri != null) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // Pictures get an image MIME type, and anything else is sent as generic binary.
                if (MediaType.PICTURE == mediaFile.type) {
                    intent.setType("image/*");
                } else {
                    intent.setType("application/octet-stream");
                }

                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles orientation changes itself; otherwise a restart
        // runs onCreate and onStart again.
        updateLayoutForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.images_view_activity);

        pager = (ImageViewPager) findViewById(R.id.pager);
        pageIndicator = (TextView) findViewById(R.id.pageIndicatorText);
        backButton = (Button) findViewById(R.id.backButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        menuButton = (Button) findViewById(R.id.menuButton);

        topBar = (RelativeLayout) findViewById(R.id.topBar);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        controlBar = (LinearLayout) findViewById(R.id.control_bar);
        infoBar = (LinearLayout) findViewById(R.id.info_bar);

        RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        // Captured before any orientation change edits these params, which
        // updateLayoutForOrientation relies on.
        fullHeight = topBarParams.height;

        // Records are appended in the order getDates returns the dates.
        List list = new ArrayList();
        List dates = MediaStore.getInstance().getDates();
        
        Iterator i = dates.iterator();
        while (i.hasNext()) {
            List l = MediaStore.getInstance().getRecords((String) i.next());
            list.addAll(l);
        }
        images = list;
        
        int screenHeight = CustomApplication.getInstance().getSdkHelper().screenHeight;
        boolean isLandscape = CustomApplication.getInstance().getSdkHelper().isLandscape();
        this.adapter = new ImageViewPagerAdapter(this, images, getResources().getColor(R.color.dialog_dark_background), isLandscape, screenHeight);

        pager.setAdapter(this.adapter);

        this.adapter.notifyDataSetChanged();

        int startIndex = getIntent().getExtras().getInt("current_image_index");
        // A negative start index falls back to the first item.
        startIndex = startIndex >= 0 ? startIndex : 0;

        pager.setCurrentItem(startIndex);
        currentIndex = startIndex;

        updatePageCounter();

        // Created once here and shown again on each menu button press.
        deleteDialog = ConfirmDialogs.createConfirmDialog(this, new ActivityRefreshCallback(this));

        pager.setOnPageChangeListener(this.pageChangeListener);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this));
        doubleTapDetector = new GestureDetector(this, new TapGestureListener(this));

        pager.setOnTouchListener(this.touchListener);

        this.adapter.setListener(new ImageNameCallback(this));

        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateLayoutForOrientation();
        updateLastTouchTime();

        // A new task is made on every start and cancelled in onStop, so it only runs while the
        // activity is visible.
        autoHideTask = new SlideshowTask(this);
        autoHideTask.execute(new Void[] { null, null, null });
    }

    @Override
    protected void onStop() {
        // The reference is dropped so that the next onStart creates a new task.
        autoHideTask.cancel(false);
        autoHideTask = null;
        super.onStop();
    }
}
