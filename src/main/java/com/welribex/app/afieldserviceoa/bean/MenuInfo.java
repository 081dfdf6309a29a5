/*
 * Read-only menu entry with no setters, Serializable through BaseInfo. sortBy is text, so ordering
 * must parse it as a number: compared as strings, "10" would sort before "9".
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * A menu entry of the server's findMenus/findResources replies: urlType "N" opens a native screen
 * chosen by url, any other value opens BASE_URL + url in a web page; sortBy orders the entries
 * (numeric text).
 */
public class MenuInfo extends BaseInfo {

    private String id;
    private String name;
    private String url;
    private String urlType;
    private String sortBy;
    private String imgsrc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getImgsrc() {
        return imgsrc;
    }
}
