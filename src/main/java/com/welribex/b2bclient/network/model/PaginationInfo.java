package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging state of a list request and reply: page number, page size, total count, order.
 */
public class PaginationInfo implements Serializable {
    @SerializedName(value = "pageno", alternate = {"pageNo"})
    public int pageNo = 1;
    @SerializedName(value = "pagesize", alternate = {"pageSize"})
    public int pageSize = 10;
    @SerializedName(value = "totalcount", alternate = {"totalCount"})
    public int totalCount;
    @SerializedName(value = "orderby", alternate = {"orderBy"})
    public String orderBy;

    /**
     * Number of pages for totalCount; an empty list still has one page.
     */
    public int getTolalPages() {
        if (pageSize <= 0 || totalCount <= 0) {
            return 1;
        }
        return (totalCount + pageSize - 1) / pageSize;
    }

    public void toNextPageNo() {
        pageNo++;
    }
}
