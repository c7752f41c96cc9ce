/*
 * Request bean that names one leave message, by messageId, to mark as read.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkLeaveReadMsg extends BaseInfo {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
