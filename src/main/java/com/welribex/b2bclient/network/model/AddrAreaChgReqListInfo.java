package com.welribex.b2bclient.network.model;

/**
 * 异地配送申请 reply of getAddrAreaChgReqList/address. Nothing in the app reads its fields yet, so it holds none.
 */
public class AddrAreaChgReqListInfo {
}
