/*
 * Sets up the HCNetSDK as soon as it is constructed. It initialises the SDK, points the ability
 * path at the app package and external storage, turns on ability parsing and sets the connect
 * time.
 */
package com.elvoro.iVMS.app.startup;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;

public final class SdkInitializer {

    private Context context;

    public SdkInitializer(Context ctx) {
        this.context = ctx;
        this.initSdk();
    }

    public final void initSdk() {
        HCNetSDK.getInstance().NET_DVR_Init();
        // The context must be a ContextWrapper such as an Activity or Application, or this cast
        // throws.
        String path = ((ContextWrapper) this.context).getPackageResourcePath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(path, Environment.getExternalStorageDirectory().getPath());
        NET_DVR_SDKLOCAL_CFG sdkCfg = new NET_DVR_SDKLOCAL_CFG();
        // The current local config is read first, so writing it back changes only
        // byEnableAbilityParse.
        HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(sdkCfg);
        sdkCfg.byEnableAbilityParse = 1;
        HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(sdkCfg);
        HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
    }
}
