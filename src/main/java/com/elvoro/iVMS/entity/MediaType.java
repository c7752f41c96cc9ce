/*
 * The two kinds of file a MediaFile can describe.
 */
package com.elvoro.iVMS.entity;

public enum MediaType {
    PICTURE,
    VIDEO
}
