/*
 * Gives the captcha call a BaseResponse. Its paser returns null whatever the body holds.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * The captcha reply is an image: postData hands back its stream and never calls paser.
 */
public class GetImageCodeResp extends BaseResponse {
    @Override
    public Object paser(String json) {
        paserCode(json);
        return null;
    }
}
