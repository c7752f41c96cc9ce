/*
 * Receives cloud messaging callbacks as a GCMBaseIntentService and turns them into app actions. A
 * new registration id goes to CloudMessageBusiness. An incoming message is re-broadcast carrying
 * only its type and ext extras. An error id is wrapped by CloudMessageParser into an intent that
 * is broadcast. The unregistration, deleted-message and recoverable-error callbacks only build a
 * text, and the last two then defer to the base class.
 */
package com.elvoro.iVMS;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.elvoro.iVMS.common.constants.IntentExtras;
import com.elvoro.iVMS.cloudmessage.CloudMessageBusiness;
import com.elvoro.iVMS.cloudmessage.CloudMessageParser;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 注册消息ID
	 * */
	@Override
	protected void onRegistered(Context context, String registrationId) {

		new StringBuilder("onRegistered: ").append(registrationId).toString();

		// Registration is the only callback that reaches CloudMessageBusiness; onUnregistered does
		// not call it.
		CloudMessageBusiness.getInstance().registerCloudId(registrationId);
	}

	/**
	 * 取消消息ID
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		new StringBuilder("onUnregistered: ").append(registrationId).toString();
	}

	/**
	 * 收到新消息时转发给广播接收器
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		new StringBuilder(" onMessage: ").append(intent).append(" 消息类型: ")
				.append(intent.getStringExtra(IntentExtras.MESSAGE_TYPE)).append(" ext: ")
				.append(intent.getStringExtra(IntentExtras.EXT)).append(" from: ")
				.append(intent.getStringExtra(IntentExtras.FROM)).append(" COLLAPSE_KEY: ")
				.append(intent.getStringExtra(IntentExtras.COLLAPSE_KEY)).append(" action: ")
				.append(intent.getAction()).toString();

		// Only the message type and ext extras are carried over; other extras read above, such as
		// from and collapse key, are not forwarded.
		final String msgType = intent.getStringExtra(IntentExtras.MESSAGE_TYPE);
		final String msgExt = intent.getStringExtra(IntentExtras.EXT);
		
		// The new intent names no component, so it reaches only receivers whose intent filter
		// matches this exact action string.
		Intent newIntent = new Intent();

        // 拉起广播接收器
		newIntent.setAction("com.elvoro.iVMS.app.receiver.CloudMessageReceiver");
		newIntent.putExtra(IntentExtras.MESSAGE_TYPE, msgType);
		newIntent.putExtra(IntentExtras.EXT, msgExt);
        context.sendBroadcast(newIntent);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		new StringBuilder("onDeletedMessages: ").append(total).toString();
		super.onDeletedMessages(context, total);
	}

	@Override
	protected void onError(Context context, String errorId) {
		new StringBuilder("onError: ").append(errorId).toString();

		CloudMessageParser.getInstance();
		Intent intent = CloudMessageParser.buildErrorIntent(errorId);
		context.sendBroadcast(intent);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		new StringBuilder("onRecoverableError: ").append(errorId).toString();
		// Returning the base class result leaves the retry decision to GCMBaseIntentService.
		return super.onRecoverableError(context, errorId);
	}
}
