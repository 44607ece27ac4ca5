// Stand-in for the X5 WebView SDK (com.tencent.smtt): only the members this app calls.
package com.tencent.smtt.sdk;

/**
 * Browser events of a WebView; WebView hands them on from the system WebView.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
