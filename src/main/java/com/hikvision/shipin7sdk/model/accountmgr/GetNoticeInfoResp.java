/*
 * Parses a notices response. Once paserCode accepts the result code, it parses the string again
 * and converts each entry of the notices array into a NoticeInfo, keeping array order. A failing
 * code leaves via paserCode's exception.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.NoticeInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNoticeInfoResp extends BaseResponse {

    private static final String NOTICES = "notices";

    private static final String INFOCONTANT = "infoContant";

    private static final String INFOTYPE = "infoType";

    private static final String URL1 = "url1";

    private static final String URL2 = "url2";

    public GetNoticeInfoResp() {
        // Statistics key for this response type, read back through getMobileStatKey.
        mobileStatKey = 4104;
    }

    @Override
    public Object paser(String result) {
        if (paserCode(result)) {
            JSONObject respObject = new JSONObject(result);

            // getJSONArray throws when notices is missing or not an array; an empty array yields
            // an empty list.
            JSONArray noticesObjs = respObject.getJSONArray(NOTICES);
            List noticesInfo = new ArrayList();
            for (int i = 0; i < noticesObjs.length(); i++) {
                JSONObject noticeInfoObj = noticesObjs.getJSONObject(i);
                NoticeInfo noticeInfo = new NoticeInfo();
                // Each field uses an opt accessor, so a missing key gives an empty string or 0
                // instead of failing the whole parse.
                noticeInfo.setInfoContant(noticeInfoObj.optString(INFOCONTANT));
                noticeInfo.setInfoType(noticeInfoObj.optInt(INFOTYPE));
                noticeInfo.setUrl1(noticeInfoObj.optString(URL1));
                noticeInfo.setUrl2(noticeInfoObj.optString(URL2));
                noticesInfo.add(noticeInfo);
            }

            return noticesInfo;
        } else
            return null;
    }
}
