// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry): no service host.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String authToken;
    public String data;
}
