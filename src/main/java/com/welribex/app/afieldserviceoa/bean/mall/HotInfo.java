/*
 * Gson target for a payload whose correlative array lists entries, each pairing a BOX_DESC text
 * with an HREF value.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotInfo {

    @SerializedName("correlative")
    public List<CorrelativeBean> correlative;

    public static class CorrelativeBean {

        @SerializedName("BOX_DESC")
        public String boxDesc;
        @SerializedName("HREF")
        public String href;
    }
}
