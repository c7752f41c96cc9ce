/*
 * Background task started by LiveViewFragment.refresh after it stops all windows. It waits off the
 * main thread until every window is idle, then calls the application's release. Back on the main
 * thread, it closes the drawer through the fragment's listener.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.os.AsyncTask;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;

final class StartPlaybackTask extends AsyncTask {
    final LiveViewFragment fragment;

    StartPlaybackTask(LiveViewFragment livefragment) {
        super();
        this.fragment = livefragment;
    }

    /**
     * Checks every 100 ms whether all windows have stopped, for at most 50 checks, so about 5 s in
     * all. An interrupted sleep is logged and polling continues.
     */
    @Override
    protected final Object doInBackground(Object... arg0) {
        int checkCount = 0;
        boolean isCurrentLoading = true;
        // In full screen the cached channel list is emptied before the polling starts.
        if(fragment.fullScreen)
        {
            MemoryChannelCache.getInstance().removeAllChannels();
        }
        while (isCurrentLoading && checkCount < 50) {
            checkCount++;
            if (fragment.playbackController.isAllIdle()) {
                isCurrentLoading = false;
            }

            if(isCurrentLoading) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // release is called after the polling ends, whether the windows went idle or the 50 checks
        // ran out.
        CustomApplication.getInstance().release();
        return null;
    }

    @Override
    protected final void onPostExecute(Object Result) {
        fragment.listener.closeDrawer();
    }
}
