/*
 * Caches the system ConnectivityManager behind a lazily built shared instance.
 */
package com.elvoro.iVMS.app;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityHelper {
	private ConnectivityManager connectivityManager = null;
	private static ConnectivityHelper instance = null;

	public final static ConnectivityHelper getInstance() {
		synchronized (ConnectivityHelper.class) {
			if (instance == null) {
				instance = new ConnectivityHelper();
			}
			return instance;
		}
	}

    /**
     * Looks the service up on the first call and reuses it afterwards. The lock stops two threads
     * from both fetching it. CustomApplication.onCreate must already have set its instance,
     * because the lookup goes through it.
     */
    public final ConnectivityManager getConnectivityManager()
    {
        synchronized (this)
        {
            if (connectivityManager == null)
            {
                connectivityManager = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            return connectivityManager;
        }
    }
}
