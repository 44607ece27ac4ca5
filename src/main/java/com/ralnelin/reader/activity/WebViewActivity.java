/*
 * Hosts one web page in the Tencent X5 WebView. The url comes from the AutoBundle extra or,
 * failing that, the push extra. UrlBuilder.buildUrl resolves it and adds encryptId before it is
 * loaded. The WebView's pause, resume and destroy follow the activity's lifecycle, and Back walks
 * the page history before leaving.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.webview.BaseWebChromeClient;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.ralnelin.reader.widget.TransitionProgress;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页页面：打开 url，页面里的 js 经 X5JsEvent（对象名 "webView"）打开应用的页面
 */
public class WebViewActivity extends BaseActivity {

    @AutoBundleField
    String url;
    @AutoBundleField(required = false)
    boolean tag;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tp_webView_progress)
    TransitionProgress webViewProgress;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // Must run before the null check, so that a url given through AutoBundle is never replaced
        // by the push extra.
        AutoBundle.bind(this);
        // A push hands its page under its own key.
        if (url == null) {
            url = getIntent().getStringExtra(C.EXTRA_UMENG_PAGE_URL);
        }

        ToolbarBuilder.with(this, commonTbLl).build();
        ReaderUtils.setupWebView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient(getSupportFragmentManager()) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                webViewProgress.setTransitionProgress(newProgress);
                // The bar stays visible while loading and hides at 100; progress 40 shows it at
                // 40.
                webViewProgress.setVisibility((newProgress >= 100) ? View.GONE : View.VISIBLE);
            }
        });
        // Pages reach the X5JsEvent methods through the JavaScript global named webView.
        webView.addJavascriptInterface(new X5JsEvent(this), "webView");

        // 登录用户的页面带上 encryptId，与 FragmentWebView 相同
        User user = UserDao.getUser(this);
        // Without a logged-in user the map stays empty, and buildUrl returns the resolved url with
        // no query added.
        Map<String, Object> params = new HashMap<>();
        if (user != null) {
            params.put("encryptId", user.encryptId);
        }
        // buildUrl also joins a relative url to the API base before loading.
        webView.loadUrl(UrlBuilder.buildUrl(url, params));
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and is not used after that.
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first; only on the first page does it close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
