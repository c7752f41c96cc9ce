/*
 * Plain mutable statics with no synchronization. Both start in the state of a fresh session that
 * has not logged in.
 */
package com.elvoro.iVMS.common.config;

/**
 * Cloud session flags shared by the login screens. autoLoginEnabled makes the login panel keep
 * "remember me" on instead of reading it from the preferences; needLogin is cleared once a login
 * succeeds.
 */
public final class UserSession {
	public static boolean autoLoginEnabled = false;
	public static boolean needLogin = true;
}
