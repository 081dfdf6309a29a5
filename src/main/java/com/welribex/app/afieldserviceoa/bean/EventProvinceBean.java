/*
 * Pairs an integer level code with an AreaInfo value. The constants 200, 201 and 202 are the codes
 * named for province, city and area, and the constructor sets both fields at once, while CODE_TYPE
 * holds the string code_type.
 */
package com.welribex.app.afieldserviceoa.bean;

public class EventProvinceBean {
    public static final int CODE_PROVINCE = 200;
    public static final int CODE_CITY = 201;
    public static final int CODE_AREA = 202;
    public static String CODE_TYPE = "code_type";

    private int code;
    private AreaInfo areaInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public EventProvinceBean(int code, AreaInfo areaInfo) {
        this.code = code;
        this.areaInfo = areaInfo;
    }
}
