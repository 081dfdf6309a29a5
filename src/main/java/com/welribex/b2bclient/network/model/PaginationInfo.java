package com.welribex.b2bclient.network.model;

/**
 * Paging state of the Retrofit client's list calls: the same as the RPC client's.
 */
public class PaginationInfo extends com.welribex.qpwalib.http.PaginationInfo {
}
