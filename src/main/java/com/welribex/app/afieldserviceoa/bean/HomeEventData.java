/*
 * Two picture URLs and a link read from EVENT_PIC_1, EVENT_PIC_2 and EVENT_LINK. isWlwq and
 * onlyWlwq carry no annotation and are kept as strings.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class HomeEventData extends BaseInfo {
    @SerializedName("EVENT_PIC_1")
    public String smallPic;
    @SerializedName("EVENT_PIC_2")
    public String bigPic;
    @SerializedName("EVENT_LINK")
    public String activeUrl;
    public String isWlwq;
    public String onlyWlwq;
}
