/*
 * Carries the header of one order found by scanning. It exposes its fields only through plain
 * getters and setters that do no validation, so any field may be null until it is set.
 */
package com.welribex.app.afieldserviceoa.bean;

public class ScanForOrderBean {
    private String masNo;
    private String routeName;
    private String logisticUserName;
    private String truckCode;
    private String driveName;
    /**
     * Volume, weight and package count are kept as text, so callers must parse them before doing
     * arithmetic and must handle null or non-numeric values.
     */
    private String volumn;
    private String weight;
    private String packQty;
    /**
     * Any string is accepted as the status, and no allowed set of values is enforced here.
     */
    private String statusFlg;
    /**
     * The setter stores the caller's PrintDate reference without copying it, so later changes to
     * that object show through getPrintDate.
     */
    private PrintDate printDate;

    public String getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(String statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getMasNo() {
        return masNo;
    }

    public void setMasNo(String masNo) {
        this.masNo = masNo;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getLogisticUserName() {
        return logisticUserName;
    }

    public void setLogisticUserName(String logisticUserName) {
        this.logisticUserName = logisticUserName;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getDriveName() {
        return driveName;
    }

    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }

    public String getVolumn() {
        return volumn;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPackQty() {
        return packQty;
    }

    public void setPackQty(String packQty) {
        this.packQty = packQty;
    }

    public PrintDate getPrintDate() {
        return printDate;
    }

    public void setPrintDate(PrintDate printDate) {
        this.printDate = printDate;
    }
}
