/*
 * Callback that the preset wheels register through addChangingListener.
 */
package com.elvoro.iVMS.ui.control.liveview;

public interface PtzStepListener {
   void onPtzStep();
}
