/*
 * WebChromeClient base for the smtt SDK WebView that only holds an optional FragmentManager for
 * subclasses. The no-argument constructor leaves it null, so subclasses must check it before use.
 */
package com.ralnelin.reader.util.webview;

import androidx.fragment.app.FragmentManager;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 页面里 WebView 的 WebChromeClient 基类
 */
public class BaseWebChromeClient extends WebChromeClient {

    /** 页面所在界面的 FragmentManager，没有时为 null */
    protected final FragmentManager fragmentManager;

    public BaseWebChromeClient() {
        this(null);
    }

    public BaseWebChromeClient(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
