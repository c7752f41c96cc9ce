/*
 * Player lifecycle states; the port checks treat only PLAY and PAUSE as active.
 */
package com.elvoro.iVMS.playback;

public enum PlayState {

    START,
    PLAY,
    PAUSE,
    STOP
}
