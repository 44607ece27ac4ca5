/*
 * Shows a web page inside the app, taking the page from the injected `url` extra or, when that is
 * null, from a push's page extra. `onCreate` uses `isOwnPage` once to decide whether the page is
 * on the book server's host. Only such a page gets the script bridge under the name "webView" and,
 * for a logged-in user, an `encryptId` parameter on its url. From such a page, links to other
 * hosts go to an outside app. The progress bar follows loading and hides at 100. The lifecycle
 * callbacks pass on to the web view, and back steps through the page history before closing.
 */
package com.ralnelin.reader.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页页面：打开 url，书库服务器上的页面里的 js 经 X5JsEvent（对象名 "webView"）打开应用的页面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * The page to open, either relative or whole; `isOwnPage` and `UrlBuilder.buildUrl` handle
     * both forms.
     */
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
        // `AutoBundle.bind` fills `url` and `tag` from the intent, so it must run before the null
        // check below. Otherwise a normal intent's url would be replaced by the push key's value.
        AutoBundle.bind(this);
        // A push hands its page under its own key.
        if (url == null) {
            url = getIntent().getStringExtra(C.EXTRA_UMENG_PAGE_URL);
        }

        ToolbarBuilder.with(this, commonTbLl).build();
        ReaderUtils.setupWebView(webView);
        // Only the book server's pages get the bridge and the user's encryptId. From such a page,
        // a link to another host opens outside, as in HelpActivity.
        boolean ownPage = isOwnPage(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!ownPage || isOwnPage(link)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // The link is reported as handled even when no app could open it, so the current
                // page stays as it is.
                return true;
            }
        });
        webView.setWebChromeClient(new BaseWebChromeClient(getSupportFragmentManager()) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                webViewProgress.setTransitionProgress(newProgress);
                // The bar stays visible while progress is below 100, for example at 99, and is
                // gone at 100.
                webViewProgress.setVisibility((newProgress >= 100) ? View.GONE : View.VISIBLE);
            }
        });
        if (ownPage) {
            webView.addJavascriptInterface(new X5JsEvent(this), "webView");
        }

        // 登录用户的页面带上 encryptId，与 FragmentWebView 相同
        User user = UserDao.getUser(this);
        Map<String, Object> params = new HashMap<>();
        // Without a user, or for another host's page, the map stays empty and `buildUrl` gets no
        // extra parameters.
        if (user != null && ownPage) {
            params.put("encryptId", user.encryptId);
        }
        webView.loadUrl(UrlBuilder.buildUrl(url, params));
    }

    /** A page, relative or whole, on the host that the app's requests go to. */
    private static boolean isOwnPage(String url) {
        // Both urls pass through `buildUrl` with no parameters, so they are in the same form. A
        // relative path such as BookSpecial/specialInfo?id=1 therefore resolves onto the server's
        // host and counts as an own page. Hosts are compared without regard to case.
        String page = UrlBuilder.buildUrl(url, Collections.emptyMap());
        String server = UrlBuilder.buildUrl(ApiConstants.bookApiBase, Collections.emptyMap());
        return Uri.parse(server).getHost().equalsIgnoreCase(Uri.parse(page).getHost());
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
        // The web view is destroyed after the activity's own teardown.
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; the activity only closes once there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
