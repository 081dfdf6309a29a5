/*
 * Holds one gift type. type and typeName have no setters, while sselect starts false and is the
 * only value callers can change, through setSselect.
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * A complimentary-goods type of the gift page (giftsTypes of the reply): type is handed to the
 * page's "goodslist" handler, typeName is shown; sselect marks the chosen one (client only).
 */
public class GiftsTypes {

    private String type;
    private String typeName;
    private boolean sselect;

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSselect() {
        return sselect;
    }

    public void setSselect(boolean sselect) {
        this.sselect = sselect;
    }
}
