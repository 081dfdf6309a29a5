/*
 * Holds the intent key and status codes used by the notice screens and sends an approval decision
 * to the server. Success is reported over EventBus so NoticeContentActivity can update its
 * buttons.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.app.Activity;

import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息模块，辅助
 */

public class NoticeHelper {
    public static final String NOTICECONTENT = "noticecontent";

    public static final String AGREE_WITH_APPLY = "1";//同意申请
    public static final String REFUSE_WITH_APPLY = "5";//拒绝下级

    /**
     * 同意申请或者拒绝下级
     */
    public void checkApply(String applicantId, String reciverId, String isAccepted, String id, Activity activity, final boolean isAgree) {
        // isAccepted is sent as the status code, for example AGREE_WITH_APPLY "1" or
        // REFUSE_WITH_APPLY "5". isAgree alone picks the event message: true posts "Y" and false
        // posts "N". Non-200 codes show the server's message, and request errors go to
        // T.showErrorNet.
        RESTApiImpl.checkApplyStatus(applicantId, reciverId, isAccepted, id, PBUtil.getPD(activity))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        if (isAgree) {
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVEBT_BUS_REFRESH_APPLY_STATUS, "Y"));
                        } else {
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVEBT_BUS_REFRESH_APPLY_STATUS, "N"));
                        }
                    } else {
                        T.showTextToast(result.getMsg());
                    }
                }, e -> T.showErrorNet());
    }
}
