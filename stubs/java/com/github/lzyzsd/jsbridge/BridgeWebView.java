// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served by any registry): a small
// message bridge between the page and the app.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with named handlers. Bridge URLs of this stand-in:
 * <ul>
 * <li>page to app: {@code yy://call/<handlerName>?data=<text>&callbackId=<id>}; the handler's reply
 * goes back to the page as {@code window.WebViewJavascriptBridge._handleResponse(id, data)};</li>
 * <li>app to page ({@link #callHandler}): {@code window.WebViewJavascriptBridge._handleCall(json)} with
 * handlerName, data and callbackId; the page answers with {@code yy://return/<callbackId>?data=<text>}.</li>
 * </ul>
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private long mNextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler of that name; its reply reaches the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++mNextId);
                mCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        loadUrl("javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleCall("
                + JSONObject.quote(message.toString()) + ");");
    }

    /**
     * Gives a message from the page to the handler registered under its name (or to the default
     * handler when none is); the handler answers through the callback.
     */
    public void dispatchMessage(String handlerName, String data, CallBackFunction callBack) {
        BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler != null) {
            handler.handler(data, callBack);
        }
    }

    /** Reads a yy:// URL of the page: a call of an app handler or a reply to callHandler. */
    void handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        String name = uri.getLastPathSegment();
        if ("call".equals(uri.getHost())) {
            final String callbackId = uri.getQueryParameter("callbackId");
            dispatchMessage(name, data, new CallBackFunction() {
                @Override
                public void onCallBack(String reply) {
                    if (callbackId == null) {
                        return;
                    }
                    loadUrl("javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleResponse("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply == null ? "" : reply) + ");");
                }
            });
        } else if ("return".equals(uri.getHost())) {
            CallBackFunction callBack = mCallbacks.remove(name);
            if (callBack != null) {
                callBack.onCallBack(data);
            }
        }
    }
}
