/*
 * Request bean for user feedback: the text, a type given as a String, and a session value carried
 * inside the bean itself.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class Feedback extends BaseInfo {
    private String feedbackContent;
    private String feedbackType;
    private String session;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getSession() {
        return session;
    }
}
