package com.fenleren.hybrid.com;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the URL of each page that the WebView loads to the listener.
 */
public class WebViewClientEx extends WebViewClient {
    private WebInterface.OnUrlListener mListener;

    public void setOnUrlListener(WebInterface.OnUrlListener l) {
        mListener = l;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener != null) mListener.onGetUrl(url);
    }
}
