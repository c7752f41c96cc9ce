/*
 * Request for a check-code image: after addPublicParams, buidParams appends the indexcode pair
 * from the GetImageCode argument to the inherited nvps for URL.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取验证码图片
 *
 */
public class GetImageCodeReq extends BaseRequset {
    public static final String INDEXCODE    = "indexcode";
    public static final String URL          = "/checkcodeServlet";

    private GetImageCode getImageCode;
    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a GetImageCode, or this cast throws ClassCastException.
        getImageCode = (GetImageCode) info;
        // The key is the all-lowercase "indexcode" even though the getter is getIndexCode.
        nvps.add(new BasicNameValuePair(INDEXCODE,getImageCode.getIndexCode()));
        return nvps;
    }
}
