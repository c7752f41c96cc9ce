/*
 * A checked exception that keeps the underlying failure as its cause.
 */
package com.elvoro.iVMS.net.crypto;

/**
 * Thrown by {@link CipherUtil} when a key cannot be made or a text cannot be encrypted or decrypted.
 */
public class CipherException extends Exception {
	public CipherException(Throwable cause) {
		super(cause);
	}
}
