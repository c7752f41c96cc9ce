/*
 * Request bean for a paged list of one type, held as three plain ints: pageStart, pageSize and
 * type.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetDemoList extends BaseInfo {
    private int pageSize;
    private int pageStart;
    private int type;

    public int getPageSize() {
        return pageSize;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getType() {
        return type;
    }
}
