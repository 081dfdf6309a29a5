// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served by any registry): a small
// message bridge between the page and the app.
package com.github.lzyzsd.jsbridge;

/** Answers messages that name no registered handler with an empty reply. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
