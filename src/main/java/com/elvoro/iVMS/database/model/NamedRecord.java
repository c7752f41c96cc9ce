/*
 * Holds a long key and its name, starting at -1 and an empty string.
 */
package com.elvoro.iVMS.database.model;

public final class NamedRecord
{
	public long keyId = -1L;
	public String keyName = "";
}
