/*
 * Sets up a bridge web view with JavaScript and DOM storage on, registers the navBack handler, and
 * loads a page whose query carries the saved user id and a settled flag taken from the arguments.
 * onDestroyView stops and destroys the web view.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ComissonDetailActivity;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;

/**
 * One list of the commission detail page, shown as H5 in a bridge web view. The argument
 * ComissonDetailActivity.KEY_WHICH_YJ picks the settled (CODE_YJS) or pending (CODE_DJS) list;
 * the page's "navBack" call goes back in its history or closes the host.
 */
public class CommonJsBridgeFragment extends BaseFragment {

    /** The H5 host of the commission pages (as for 我的佣金 in UserInfoFragment). */
    private static final String HOST = "https://api.example/";

    private BridgeWebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_jsbridge, container, false);
        mWebView = (BridgeWebView) view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Handles bridge messages that are sent without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());
        // The bridge client intercepts the page's bridge messages; with a plain WebViewClient
        // here, no handler, navBack included, would be called.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));
        mWebView.registerHandler("navBack", (data, function) -> {
            // Goes back within the page's own history first; navBack closes the host activity only
            // from the page's first entry.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                getActivity().finish();
            }
        });
        mWebView.loadUrl(getUrl());
        return view;
    }

    private String getUrl() {
        Bundle args = getArguments();
        int which = args == null ? ComissonDetailActivity.CODE_YJS
                : args.getInt(ComissonDetailActivity.KEY_WHICH_YJ, ComissonDetailActivity.CODE_YJS);
        // Missing arguments, a missing key or any value other than CODE_DJS all give "Y"; only
        // CODE_DJS gives "N".
        String settled = which == ComissonDetailActivity.CODE_DJS ? "N" : "Y";
        String userId = SharedPreferencesUtil.getInstance(getActivity()).getUserId();
        // Example: user id "u1" with CODE_DJS ends in "#/commissionDetail?userId=u1&settleFlg=N";
        // a null user id leaves userId empty.
        return String.format(HOST + UrlUtils.getBaseH5UrlWithTime() + "#/commissionDetail?userId=%s&settleFlg=%s",
                userId == null ? "" : userId, settled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loading before destroying the view, and clears the field because the fragment can
        // outlive its view.
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
    }
}
