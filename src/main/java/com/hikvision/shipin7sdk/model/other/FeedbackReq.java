/*
 * Request that sends client feedback: after addPublicParams, buidParams appends the Session,
 * feedbackType and feedbackContent pairs from the Feedback argument to the inherited nvps.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.Feedback;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 客户端意见反馈请求
 *
 */
public class FeedbackReq extends BaseRequset {
    /**
     * Unlike the other endpoints here, this path has no /api prefix.
     */
    public static final String URL                = "/feedback";

    public static final String SESSION              ="Session";
    public static final String FEEDBACKTYPE         ="feedbackType";
    public static final String FEEDBACKCONTENT      = "feedbackContent";

    private Feedback           feedback;

    @Override
    public List buidParams(BaseInfo info) {
        this.addPublicParams(info);
        // The info argument must be a Feedback, or this cast throws ClassCastException.
        feedback = (Feedback)info;
        nvps.add(new BasicNameValuePair(SESSION,feedback.getSession()));
        nvps.add(new BasicNameValuePair(FEEDBACKTYPE,feedback.getFeedbackType()));
        nvps.add(new BasicNameValuePair(FEEDBACKCONTENT,feedback.getFeedbackContent()));
        return nvps;
    }
}
