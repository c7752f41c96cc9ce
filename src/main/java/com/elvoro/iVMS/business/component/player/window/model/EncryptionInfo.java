/*
 * A null or empty password gives encrypted false, and the password is kept as given either way.
 */
package com.elvoro.iVMS.business.component.player.window.model;

/**
 * The key a stream is encrypted with; no password means not encrypted.
 */
public final class EncryptionInfo {
	public final boolean encrypted;
	public final String password;

	public EncryptionInfo(String password) {
		this.encrypted = password != null && password.length() > 0;
		this.password = password;
	}
}
