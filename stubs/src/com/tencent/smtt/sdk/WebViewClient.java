// Stand-in for the X5 WebView SDK (com.tencent.smtt): only the members this app calls.
package com.tencent.smtt.sdk;

/**
 * Page events of a WebView; WebView hands them on from the system WebView.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
