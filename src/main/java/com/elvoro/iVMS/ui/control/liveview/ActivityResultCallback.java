/*
 * Receives the Intent returned from an activity result.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.content.Intent;

public interface ActivityResultCallback {

    void onResult(Intent data);

}
