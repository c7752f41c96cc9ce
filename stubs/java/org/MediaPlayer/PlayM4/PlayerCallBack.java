/*
 * Callbacks that Player fires: onDisplay for each shown frame, onPlayEnd at the end of a stream or
 * file, and onFileRefDone once openFile has read a file.
 */
package org.MediaPlayer.PlayM4;

/**
 * Stand-in for the PlayM4 library's callback interfaces.
 */
public class PlayerCallBack {
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int size, int width, int height, int stamp, int type, int reserved);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }
}
