// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served by any registry): a small
// message bridge between the page and the app.
package com.github.lzyzsd.jsbridge;

/** Handles a message the page sends under the handler's name. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
