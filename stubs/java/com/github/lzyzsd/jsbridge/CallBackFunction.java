// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served by any registry): a small
// message bridge between the page and the app.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
