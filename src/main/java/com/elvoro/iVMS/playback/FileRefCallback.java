/*
 * Receives the file-reference callback for a FilePlayer and ignores the reported reason.
 */
package com.elvoro.iVMS.playback;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class FileRefCallback implements PlayerCallBack.PlayerFileRefCB {
	final FilePlayer owner;
	
	FileRefCallback(FilePlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFileRefDone(int reason) {

	}
	
}
