/*
 * Holds the controllers queued for one SurfaceView: entry 0 is the one started or stopping, and a
 * later entry waits for it. Every method here locks the list itself, which is the same lock
 * PlayManager and StopResultRunnable take. One GroupEvents listener is shared by every controller
 * added.
 */
package com.elvoro.iVMS.b.player.manager;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.b.player.core.PlayController;
import com.elvoro.iVMS.b.player.core.PlayListener;

import java.util.ArrayList;

public final class PlayerGroup {
	final ArrayList players;
	SurfaceView surface;
	PlayListener listener;
	GroupCallback callback;
	Handler handler;

	public PlayerGroup(SurfaceView view, Handler handler) {
		this.players = new ArrayList<>();
		this.listener = null;
		this.surface = view;
		this.handler = handler;
		this.listener = new GroupEvents(this);
	}

	public final PlayController pollPlayer() {
		PlayController controller = null;
		synchronized (players) {
			/**
			 * 获取旧的实例，同时将列表长度置为1，并停止该实例
			 */
			if (players.size() <= 0) {
				return null;
			}

			// Keeps only the first controller and calls stop on it; stop does nothing if that
			// controller never started or is already stopping.
			controller = (PlayController) players.get(0);
			players.clear();
			players.add(controller);
			controller.stop();
			return controller;
		}

	}

	public final int getPlayerCount() {
		int size = 0;
		synchronized (players) {
			size = players.size();
		}

		return size;
	}

	public final PlayController peekPlayer() {
		synchronized (players) {

			if (players.size() > 0) {
				PlayController peek = (PlayController) players.get(0);
				return peek;
			}

		}
		return null;
	}
}
