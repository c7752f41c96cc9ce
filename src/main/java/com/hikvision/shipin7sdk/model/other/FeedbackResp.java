/*
 * Feedback reply parser: paser skips paserCode and returns Boolean true only for the body "1",
 * otherwise null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 客户端意见反馈响应实体
 * 
 */
public class FeedbackResp extends BaseResponse {

    public FeedbackResp() {
        super();
        mobileStatKey = 4709;
    }

    @Override
    public Object paser(String json) {
        Boolean flag = null;
        // For example "1" gives true, while "0", an empty body or null all give null, never false.
        if(json!=null&&json.equals("1")){
            flag = true;
        }
        return flag;
    }

}
