/*
 * Sends a feedback or report through RESTApiImpl and passes the outcome to one listener kept in a
 * static field. setFeedbackReportListener must be called before the response arrives for the
 * result to be delivered. A 200 code triggers feedBackSuccess and any other code triggers
 * feedBackFailed. A thrown error goes to T.showErrorServer without notifying the listener.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.ProgressDialog;

import com.welribex.b2bclient.network.RESTApiImpl;

public class FeedBackUtil {
    public static final String FEEDBACK_URLNAME = "feedbackurlname";
    public static final String FEEDBACK_TITLE = "feedbackurltitle";
    public static final String FEEDBACK_NAMEs = "feedbacknames";
    public static final String FEEDBACK_BEGINTIME = "feedbackbegintime";
    public static final String FEEDBACK_ENDTIME = "feedbackendtime";
    public static final String FEEDBACK_SORTBY="feedbacksortby";

    public static final int FEEDBACK_GREET = 1;//打招呼
    public static final int FEEDBACK_REPORT = 2;


    /**
     * Static, so the listener most recently set through any instance receives the result of every
     * goFeedBack call.
     */
    private static feedbackReportListener feedbackReportListener;

    public interface feedbackReportListener {
        void feedBackSuccess();

        void feedBackFailed();

    }

    public void setFeedbackReportListener(feedbackReportListener feedbackReportListener) {
        FeedBackUtil.feedbackReportListener = feedbackReportListener;
    }

    public static void goFeedBack(String areacode, int type, String remark, final ProgressDialog progressDialog) {


       RESTApiImpl.feedbackFeedback(areacode,type,remark,progressDialog).subscribe(result -> {
               if (result.getCode() == 200) {
                   if (feedbackReportListener != null)
                       feedbackReportListener.feedBackSuccess();
               } else {
                   if (feedbackReportListener != null)
                       feedbackReportListener.feedBackFailed();
               }
       }, throwable -> T.showErrorServer());
    }
}
