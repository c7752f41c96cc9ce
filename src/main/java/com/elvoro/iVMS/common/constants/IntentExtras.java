/*
 * The alarm keys are defined as the message keys themselves. Changing MESSAGE_TYPE or EXT
 * therefore changes both sides of the hand-off at once, and the two sides cannot drift apart.
 */
package com.elvoro.iVMS.common.constants;

/**
 * Extra keys of a push message: GCMIntentService copies MESSAGE_TYPE and EXT into the broadcast
 * that CloudMessageParser reads as EXTRA_ALARM_TYPE and EXTRA_ALARM_DATA, so each pair is one key.
 */
public final class IntentExtras {
	public static final String MESSAGE_TYPE = "message_type";
	public static final String EXT = "ext";
	public static final String FROM = "from";
	public static final String COLLAPSE_KEY = "collapse_key";
	public static final String EXTRA_ALARM_TYPE = MESSAGE_TYPE;
	public static final String EXTRA_ALARM_DATA = EXT;
}
