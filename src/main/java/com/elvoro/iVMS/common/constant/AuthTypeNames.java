/*
 * Index with AuthType.ordinal(), so NONE maps to nopass. The length must equal AuthType's count.
 */
package com.elvoro.iVMS.common.constant;

/** The T: values of a WIFI: QR code, in AuthType order. */
public final class AuthTypeNames {
	public static final String[] names = { "WEP", "WPA", "nopass" };
}
