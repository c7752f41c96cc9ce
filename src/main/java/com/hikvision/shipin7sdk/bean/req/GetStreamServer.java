/*
 * Request bean carrying one int, ispType.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetStreamServer extends BaseInfo {
    private int ispType;

    public int getIspType() {
        return ispType;
    }
}
