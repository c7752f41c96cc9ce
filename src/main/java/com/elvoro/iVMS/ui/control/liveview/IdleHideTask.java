/*
 * Delayed task that shows the channel info on a play item once it has been idle for 5 seconds,
 * then allows a new hide to be scheduled.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

/**
 * 闲置隐藏任务
 *
 */
public final class IdleHideTask implements Runnable {

    /**
     * 播放视图
     */
    final PlayItem playItem;

    /**
     * 构造器
     *
     * @param playItem 播放视图
     */
    public IdleHideTask(PlayItem playItem) {
        this.playItem = playItem;
    }

    @Override
    public final void run() {
        if (playItem.active) {
            // For example, if the item was touched 2000 ms before this runs, the task re-posts
            // itself for another 5000 ms and keeps hideScheduled true.
            if ((System.currentTimeMillis() - playItem.lastActiveTime) < 5000) {
                CustomApplication.getInstance().getHandler().postDelayed(new IdleHideTask(playItem), 5000);
                return;
            }

            WindowUtils.showChannelInfo(playItem, playItem.channel, playItem.stream);
        }
        // Clearing the flag lets the next PlayItem.setActive(true) schedule a fresh task.
        playItem.hideScheduled = false;
    }
}
