/*
 * Posts one notification per record; tapping it opens LoadingActivity with the record's fields
 * attached as extras. The shared instance binds to the application context when it is built, so
 * CustomApplication must already exist.
 */
package com.elvoro.iVMS.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.ui.control.loading.LoadingActivity;

import java.util.Random;

public final class NotificationHelper {
	/**
	 * Seeded from the clock and shared by all calls. It supplies both the PendingIntent request
	 * code and the notification id.
	 */
	private final static Random random = new Random(System.currentTimeMillis());

	private Context context = null;
	private NotificationManager notificationManager = null;
	private static NotificationHelper instance = null;

	public final static NotificationHelper getInstance() {
		synchronized (NotificationHelper.class) {
			if (instance == null) {
				instance = new NotificationHelper();
			}
			return instance;
		}
	}

	private NotificationHelper() {
		context = CustomApplication.getInstance().getApplicationContext();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Each call posts a separate, auto-cancelling notification with sound and lights. Both the
	 * ticker and the body text come from getThumbUrl, and the title is the app name.
	 */
	public final void showNotification(RecordFile file) {
		Notification notification = new Notification();
		// notification icon drawable resource
		notification.icon = 2130837677;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

		notification.flags = Notification.FLAG_AUTO_CANCEL | notification.flags;
		notification.when = System.currentTimeMillis();
		notification.tickerText = file.getThumbUrl();

		// Extras are copied one to one from the record's getters under the keys shown. The key
		// names do not match the getter names, so a change on either side must keep this mapping.
		Intent notifyIntent = new Intent(this.context, LoadingActivity.class);
		notifyIntent.putExtra("IS_FROM_CLOUDMESSAGE", true);
		notifyIntent.putExtra("notification_device_serial", file.getPath());
		notifyIntent.putExtra("notification_device_name", file.getLabel());
		notifyIntent.putExtra("notification_channel_number", file.getType());
		notifyIntent.putExtra("notification_channel_name", file.getUrl());
		notifyIntent.putExtra("notification_message_type", file.getThumbUrl());
		notifyIntent.putExtra("notification_message_type_index", file.getDuration());
		notifyIntent.putExtra("notification_message_app_time", file.getEndTime());
		notifyIntent.putExtra("notification_message_device_time", file.getStartTime());
		notifyIntent.putExtra("notification_version", file.getFileName());
		// A random request code keeps this PendingIntent distinct from earlier ones, so
		// FLAG_UPDATE_CURRENT does not overwrite their extras unless two draws are equal.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, random.nextInt(),
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String appName = CustomApplication.getInstance().getAppManager().getAppName();
		notification.contentIntent = pendingIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, appName);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, file.getThumbUrl());
		// A random id makes each call a new notification instead of replacing the last one; an
		// equal draw would replace an earlier one.
		notificationManager.notify(random.nextInt(), notification);
	}
}
