/*
 * Holds one timing record of an interface call. DbUtils stores it as a row of table dbcountinter.
 * Gson writes it with exeTime and netType as the JSON names of timecount and nettatus.
 */
package com.welribex.qpwalib.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "dbcountinter")
public class CountInerfaceInfo implements Serializable {


    private int id;
    @Expose
    @Column(column = "oper")
    public String oper;
    @Expose
    @Column(column = "type")
    public String type;
    @Expose
    @SerializedName("exeTime")
    @Column(column = "timecount")
    public String timecount;
    @Expose
    @Column(column = "source")
    public String source;
    @Expose
    @SerializedName("netType")
    @Column(column = "nettatus")
    public String nettatus;
    @Expose
    @Column(column = "userid")
    public String userid;
    @Expose
    @Column(column = "areaid")
    public String areaid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Joins name=value pairs with commas, e.g. "oper=a,type=b,...", for the debug line in
        // CountInterfaceTime.countInterface. The area id is written under the label areadid.
        return "oper=" + oper + "," +
                "type=" + type + "," +
                "timecount=" + timecount + "," +
                "source=" + source + "," +
                "nettatus=" + nettatus + "," +
                "userid=" + userid + "," +
                "areadid=" + areaid;
    }
}
