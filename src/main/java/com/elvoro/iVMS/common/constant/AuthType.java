/*
 * Reordering the constants changes which name each one maps to in AuthTypeNames.
 */
package com.elvoro.iVMS.common.constant;

/** Wi-Fi security of a QR code; the ordinal indexes AuthTypeNames.names. */
public enum AuthType {
	WEP, WPA, NONE
}
