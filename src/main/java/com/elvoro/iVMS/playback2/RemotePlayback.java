/*
 * Starts and stops playback of a recorded time range for one device channel, built on state that
 * BasePlayer shares: owner, channel, surface, player, and the start and end calendars. The
 * constructor fixes the range. startPlayback then checks the base player, cancellation and the
 * device password, picks the device and channel number to connect through, and optionally searches
 * for records. It then clamps the end time and hands an RtspPlayWindow to play. stopPlayback tears
 * down under the same lock, so a stop cannot run in the middle of a start.
 */
package com.elvoro.iVMS.playback2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.DeviceAuthManager;
import com.elvoro.iVMS.account.ServerInfoHolder;
import com.elvoro.iVMS.business.media.play.window.RtspPlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;
import com.elvoro.iVMS.playback.search.Shipin7RecordSearch;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.ChannelInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Plays a recorded time range of one device channel through an RTSP play window. controlPtz and
 * controlPtzWithStop always return false for this class.
 */
public final class RemotePlayback extends BasePlayer {
    public RemotePlayback(SurfaceView surfaceView, Device device,
            ChannelInfo channelInfo, Calendar start, Calendar end,
            boolean search, Handler handler) {
        super(surfaceView, device, channelInfo, handler);
        // The instants are copied into the base player's own calendars, so the Calendar objects
        // passed in are not kept and later changes to them have no effect.
        startTime.setTimeInMillis(start.getTimeInMillis());
        endTime.setTimeInMillis(end.getTimeInMillis());
        // When true, startPlayback needs a successful record search before it opens the stream.
        shouldSearch = search;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new StringBuilder("CustomLog A EZVIZ回放开始时间: ").append(sdf.format(Long.valueOf(startTime.getTimeInMillis()))).append(" 结束时间： ").append(sdf.format(Long.valueOf(endTime.getTimeInMillis()))).toString();
    }

    @Override
    public final boolean controlPtz(int i, int j) {
        return false;
    }

    @Override
    public final boolean controlPtzWithStop(boolean flag, int i, int j) {
        return false;
    }

    /**
     * Returns false without reporting when the base check fails, the host is empty or the record
     * search fails. Cancellation reports code 0 and a failed password check reports 105002 before
     * returning false.
     */
    @Override
    public final boolean startPlayback() {
        synchronized (this) {
            if (!super.startPlayback()) {
                return false;
            }
            if (isCancelled()) {
                ErrorReporter.getInstance().report(0);
                return false;
            }
            ServerInfoHolder serverInfoHolder = EzvizAccountManager.getInstance().getServerInfo2();
            Device ownerDevice = (Device) owner;
            if (!DeviceAuthManager.getInstance().verifyPassword(ownerDevice)) {
                ErrorReporter.getInstance().report(105002);
                return false;
            }
            // A device linked to an online parent is played through the parent's channel
            boolean viaParent;
            if (ownerDevice.token != null && ownerDevice.parent != null && ownerDevice.parent.isSelected())
                viaParent = true;
            else
                viaParent = false;
            // The -1 is replaced before use: by the parent's belongNo here, or by the channel's
            // index further down.
            int channelNo = -1;
            Device device;
            if (viaParent) {
                channelNo = ownerDevice.belongNo;
                device = ownerDevice.parent;
            } else {
                device = ownerDevice;
            }
            ChannelInfo channelInfo = (ChannelInfo) channel;
            // Both calls act on the device actually connected to, before its host is checked on
            // the next line.
            DeviceAuthManager.getInstance().loadOperationCode(device);
            DeviceAuthManager.getInstance().refreshNetworkStatus(device);
            if (TextUtils.isEmpty(device.host)) {
                return false;
            }
            if (shouldSearch) {
                Shipin7RecordSearch.getInstance();
                if (!Shipin7RecordSearch.searchRecords(device, channelInfo, startTime, endTime, channelNo)) {
                    return false;
                }
            }
            // Built from the device that is actually connected, which is the parent when going
            // through it.
            DeviceInfo deviceInfo = new DeviceInfo(device);
            // Through a parent, the channel number is the child's belongNo on that parent;
            // otherwise it is the channel's own index.
            if (!viaParent)
                channelNo = channelInfo.index;
            CameraChannel channelSelection = new CameraChannel(channelNo, channelInfo.getLevel());
            StreamInfo streamInfo = new StreamInfo(serverInfoHolder.serverInfo);
            // Play no further than the end of the channel's recording
            Calendar calendar = Calendar.getInstance();
            // The end is the earlier of the requested end and channelInfo.endTime: a request
            // ending at 18:00 on a channel whose recording ends at 17:30 plays to 17:30. The start
            // time is passed on unchanged.
            if (channelInfo.endTime.getTimeInMillis() < endTime.getTimeInMillis())
                calendar.setTimeInMillis(channelInfo.endTime.getTimeInMillis());
            else
                calendar.setTimeInMillis(endTime.getTimeInMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            new StringBuilder("CustomLog B EZVIZ回放开始时间: ").append(sdf.format(Long.valueOf(startTime.getTimeInMillis()))).append(" 结束时间： ").append(sdf.format(Long.valueOf(endTime.getTimeInMillis()))).append(" 调整后的结束时间： ").append(sdf.format(Long.valueOf(calendar.getTimeInMillis()))).toString();
            // When the player does not start, its own error code is reported and no listeners are
            // attached.
            return play(new RtspPlayWindow(surfaceView.getHolder(), deviceInfo, channelSelection, streamInfo, startTime, calendar));
        }
    }

    @Override
    public final void stopPlayback() {
        synchronized (this) {
            // Base cleanup runs first, then the resources, and the player is stopped and cleared
            // last; clearing it makes a second stop skip stop2.
            super.stopPlayback();
            releaseResources();
            if (player != null) {
                player.stop2();
                player = null;
            }
        }
    }
}
