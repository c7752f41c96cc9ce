/*
 * Forwards a camera autofocus result to a registered Handler as a Message whose obj is the success
 * flag boxed as a Boolean, posted 1.5 seconds later; each delivery clears the handler, so
 * setHandler must be called again before the next focus attempt.
 */
package com.brareza.Zxing.Demo.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class AutoFocusHandler implements Camera.AutoFocusCallback 
{

    private static final String TAG = AutoFocusHandler.class.getSimpleName();
    
    private Handler handler;
    private int messageWhat;
    
    /**
     * Arms one delivery; messageWhat becomes the what field of the posted message.
     */
    final void setHandler(Handler handler, int messageWhat) 
    {
    	this.handler = handler;
    	this.messageWhat = messageWhat;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        if (null != handler) 
        {
        	Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
        	handler.sendMessageDelayed(message, 1500L);
        	// Deliver only once per registered handler
        	handler =null;
        } 
 
    }

}
