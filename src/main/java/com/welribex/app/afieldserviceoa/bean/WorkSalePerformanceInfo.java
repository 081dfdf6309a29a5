/*
 * Sales ranking data for one person, held in private string fields behind getters and setters.
 * There are no annotations, so any JSON mapping depends on the exact field names, including the
 * capitalized "Name".
 */
package com.welribex.app.afieldserviceoa.bean;

public class WorkSalePerformanceInfo {
    /**
     * All amounts are strings; parse them before summing or comparing, and handle null.
     */
    private String M_ORDER_AMOUNT;  //月累计销售额
    private String Name;        //销售人员姓名
    private String USER_NO;     //销售人员id
    private String USER_NAME;   //销售人员账号
    /**
     * Compare the rank with equals on the string codes; a missing value is null and matches no
     * rank.
     */
    private String RK;          //排名：0-其他人 1-第一名  2-第二名 3-第三名
    private String REF_USER_NAME; //资料bd登录名
    private String W_ORDER_AMOUNT; //本周累计销售额
    private String D_ORDER_AMOUNT; //当日累计销售额

    public String getW_ORDER_AMOUNT() {
        return W_ORDER_AMOUNT;
    }

    /**
     * The parameter name differs from the field's, so a plain assignment already targets the field
     * without needing this.
     */
    public void setW_ORDER_AMOUNT(String w_ORDER_AMOUNT) {
        W_ORDER_AMOUNT = w_ORDER_AMOUNT;
    }

    public String getName() {
        return Name;
    }

    /**
     * The field is capitalized as Name while the parameter is name, so the assignment writes the
     * field.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getUSER_NO() {
        return USER_NO;
    }

    public void setUSER_NO(String USER_NO) {
        this.USER_NO = USER_NO;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getM_ORDER_AMOUNT() {
        return M_ORDER_AMOUNT;
    }

    public void setM_ORDER_AMOUNT(String m_ORDER_AMOUNT) {
        M_ORDER_AMOUNT = m_ORDER_AMOUNT;
    }

    public String getREF_USER_NAME() {
        return REF_USER_NAME;
    }

    public void setREF_USER_NAME(String REF_USER_NAME) {
        this.REF_USER_NAME = REF_USER_NAME;
    }

    public String getRK() {
        return RK;
    }

    public void setRK(String RK) {
        this.RK = RK;
    }

    public String getD_ORDER_AMOUNT() {
        return D_ORDER_AMOUNT;
    }

    public void setD_ORDER_AMOUNT(String d_ORDER_AMOUNT) {
        D_ORDER_AMOUNT = d_ORDER_AMOUNT;
    }
}
