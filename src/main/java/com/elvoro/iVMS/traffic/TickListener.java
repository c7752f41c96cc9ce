/*
 * Callback that TrafficTimer invokes about every three seconds while it runs.
 */
package com.elvoro.iVMS.traffic;

public interface TickListener {
    void onTick();
}
