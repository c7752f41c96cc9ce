/*
 * Chosen by callers of the password editor; the enum carries no data.
 */
package com.elvoro.iVMS.base.constant;

/** What the password editor does: set a new app-lock password, change it or clear it. */
public enum PasswordMode {
	CREATE, MODIFY, CLEAR
}
