/*
 * Holds three strings that the constructor sets together, and the setters can replace any of them
 * afterwards.
 */
package com.welribex.b2bclient.network.model;

public class CustCertBean {

    private String custCertName;
    private String property;
    private String custCertType;

    public String getCustCertName() {
        return custCertName;
    }

    public void setCustCertName(String custCertName) {
        this.custCertName = custCertName;
    }

    public String getCustCertType() {
        return custCertType;
    }

    public void setCustCertType(String custCertType) {
        this.custCertType = custCertType;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * The only constructor, so code creating this bean must supply all three values. There is no
     * no-argument form, and the arguments are stored as given, nulls included.
     */
    public CustCertBean(String custCertName, String property, String custCertType) {
        this.custCertName = custCertName;
        this.property = property;
        this.custCertType = custCertType;
    }

}
