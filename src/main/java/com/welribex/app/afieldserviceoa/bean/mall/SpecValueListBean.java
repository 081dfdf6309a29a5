/*
 * Represents one selectable spec value in a spec picker, with its product code, group id, spec id
 * and value id, plus three UI flags: checked, enable and traverse. Plain getters and setters
 * expose every field, and StkSpecGroupListBean lists the value ids each product owns.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class SpecValueListBean extends BaseInfo {

    /** 商品代号 */
    private String STK_C;
    /** 商品拓展名称 */
    private String NAME;
    /** 规格名称 */
    private String SPEC_NAME;
    /** 归属分组key */
    private int STK_GROUP_ID;
    /** 规格Value */
    private String SPECVALUE;

    /** 规格值的ID */
    private String SPEC_VALUE_ID;
    /**
     * Unlike SPEC_VALUE_ID, the spec id is stored as an int.
     */
    private int SPEC_ID;

    private boolean checked;

    /**
     * Starts false, so a value stays disabled until setEnable(true) is called; checked and
     * traverse also default to false.
     */
    private boolean enable = false;

    private boolean traverse; // 遍历state,是否置灰

    public boolean isTraverse() {
        return traverse;
    }

    public void setTraverse(boolean traverse) {
        this.traverse = traverse;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSTK_C() {
        return STK_C;
    }

    public void setSTK_C(String STK_C) {
        this.STK_C = STK_C;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSPEC_NAME() {
        return SPEC_NAME;
    }

    public void setSPEC_NAME(String SPEC_NAME) {
        this.SPEC_NAME = SPEC_NAME;
    }

    public int getSTK_GROUP_ID() {
        return STK_GROUP_ID;
    }

    public void setSTK_GROUP_ID(int STK_GROUP_ID) {
        this.STK_GROUP_ID = STK_GROUP_ID;
    }

    public String getSPECVALUE() {
        return SPECVALUE;
    }

    public void setSPECVALUE(String SPECVALUE) {
        this.SPECVALUE = SPECVALUE;
    }

    /**
     * Returns the id as a String, the same element type as StkSpecGroupListBean's specValueIdList,
     * so the two can be compared with equals.
     */
    public String getSPEC_VALUE_ID() {
        return SPEC_VALUE_ID;
    }

    public void setSPEC_VALUE_ID(String SPEC_VALUE_ID) {
        this.SPEC_VALUE_ID = SPEC_VALUE_ID;
    }

    public int getSPEC_ID() {
        return SPEC_ID;
    }

    public void setSPEC_ID(int SPEC_ID) {
        this.SPEC_ID = SPEC_ID;
    }


}
