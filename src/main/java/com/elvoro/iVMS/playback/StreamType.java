/*
 * Kinds of stream source; BasePlayer's streamType defaults to CAS.
 */
package com.elvoro.iVMS.playback;

public enum StreamType {
    CAS,
    RTSP
}
