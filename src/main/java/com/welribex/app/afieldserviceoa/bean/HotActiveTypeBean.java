/*
 * One filter choice. id and name are public fields with matching getters, so they can also be set
 * directly, while activeCheck starts false and changes only through setActiveCheck.
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * A brand or category choice of the promotion and mall-home filters; activeCheck marks the ones
 * the user picked (kept on the client only).
 */
public class HotActiveTypeBean {

    public String id;
    public String name;
    private boolean activeCheck;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActiveCheck() {
        return activeCheck;
    }

    public void setActiveCheck(boolean activeCheck) {
        this.activeCheck = activeCheck;
    }
}
