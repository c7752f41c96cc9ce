/*
 * Builds one encrypt cipher and one decrypt cipher from the key at construction and reuses them.
 * Both methods are synchronized because a Cipher keeps state between calls. Any failure, from key
 * setup to bad Base64 input, comes out as CipherException.
 */
package com.elvoro.iVMS.net.crypto;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Symmetric cipher for the passwords the app stores (database rows, preferences).
 * The key bytes are the UTF-8 bytes of the given key text, cut or zero-padded to the
 * algorithm's key length; the cipher text is stored as Base64.
 */
public class CipherUtil {
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	public CipherUtil(String algorithm, String key) throws CipherException {
		try {
			// The key is cut or padded with zero bytes to 24 bytes. Any two key texts that share
			// their first 24 UTF-8 bytes therefore give the same key.
			byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), DESedeKeySpec.DES_EDE_KEY_LEN);
			javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance(algorithm)
					.generateSecret(new DESedeKeySpec(keyBytes));
			encryptCipher = Cipher.getInstance(algorithm);
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
			decryptCipher = Cipher.getInstance(algorithm);
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
		} catch (Exception e) {
			throw new CipherException(e);
		}
	}

	public synchronized String encrypt(String text) throws CipherException {
		try {
			// NO_WRAP keeps the Base64 text on one line, and decrypt decodes with the same flag,
			// so stored values round-trip.
			return Base64.encodeToString(encryptCipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new CipherException(e);
		}
	}

	public synchronized String decrypt(String text) throws CipherException {
		try {
			return new String(decryptCipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new CipherException(e);
		}
	}
}
