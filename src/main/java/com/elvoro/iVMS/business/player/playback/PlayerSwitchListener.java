/*
 * A callback that carries the player on which a switch happened.
 */
package com.elvoro.iVMS.business.player.playback;

import com.elvoro.iVMS.playback2.BasePlayer;

public interface PlayerSwitchListener {
	void onSwitch(BasePlayer player);
}
