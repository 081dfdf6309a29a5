// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): no WeChat app is present.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
