/*
 * Adds pagination and device callbacks, invoked by resultProcess after onSuccess.
 */
package com.welribex.qpwalib.http;

public interface OnHttpResultComplete<T> extends OnHttpResult<T>{
    
    public void onPageInfo(PaginationInfo pageInfo);
    
    public void onDeviceInfo(DeviceInfo deviceInfo);
}
