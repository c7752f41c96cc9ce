/*
 * Kinds of toolbar action; ActionClickListener maps each ordinal to a nonzero dispatch code.
 */
package com.elvoro.iVMS.ui.component;

public enum ActionType {
    CAPTURE_PIC, RECORD, PTZ, QUALITY, STOP_ALL, VOICE_TALK, ALARM, PLAY_PAUSE, PLAY_SPEED, SOUND, ENLARGE, DELETE_IMAGE, SHARE_IMAGE
}
