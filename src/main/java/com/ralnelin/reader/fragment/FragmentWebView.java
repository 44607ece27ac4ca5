/*
 * Shows a web page in an X5 WebView with pull-to-refresh, and either follows a clicked link in the
 * same view or opens it in a new WebViewActivity. The URL, an isFromDiscover flag and a statistics
 * name arrive as arguments set by newInstance and are read in onCreate. onViewCreated then
 * configures the web view, and loadData or a refresh builds the final URL with the stored user's
 * encryptId and loads it. Touch events, scroll callbacks and a slide event from the page script
 * together decide when swipe-to-refresh is enabled, and whether a FragmentBookCity parent may
 * intercept touches.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.listener.ViewBoundsListener;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.webview.BaseWebChromeClient;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.ralnelin.reader.widget.X5ObserveWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class FragmentWebView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, X5JsEvent.ResultListener {

    /**
     * Loading this as a URL runs the page's own gotop function rather than scrolling the native
     * view.
     */
    private static final String SCROLL_TO_TOP_SCRIPT = "javascript:gotop()";
    /**
     * A move must land deeper than this many dp into the view, while the page is at its top, to
     * re-enable refresh; density converts it to px, e.g. 200 × 3.0 = 600 px.
     */
    private static final int TOP_THRESHOLD_DP = 200;

    /**
     * Base address from the arguments; loadUrl appends parameters to a copy on each load and
     * leaves this unchanged.
     */
    public String url;
    private View rootView;

    /**
     * Last vertical offset reported by the scroll callback; 0 means the page is at its top, the
     * only state in which touches re-enable refresh.
     */
    private int scrollY = 0;
    /**
     * Set by a slide event from the page script and cleared on finger up; while it is set, every
     * move keeps telling the parent not to intercept.
     */
    private boolean isStopScroll;
    private boolean isFromDiscover;

    private long lastUpdateTime = 0;
    private long lastLoadTime = 0;
    private int delayMillis = 1000;

    /**
     * isFromDiscover is not put here, so onCreate reads it as false.
     */
    public static FragmentWebView newInstance(String url,String statisticsName) {
        FragmentWebView fragmentWebView = new FragmentWebView();
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("statisticsName",statisticsName);
        fragmentWebView.setArguments(b);
        return fragmentWebView;
    }

    public static FragmentWebView newInstance(String url,String statisticsName, boolean isFromDiscover) {
        FragmentWebView fragmentWebView = new FragmentWebView();
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putBoolean("isFromDiscover", isFromDiscover);
        b.putString("statisticsName",statisticsName);
        fragmentWebView.setArguments(b);
        return fragmentWebView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        url = b.getString("url");
        isFromDiscover = b.getBoolean("isFromDiscover");
        LogUtils.info("1000", url);
        LogUtils.debug("1000", url);
        tag = b.getString("statisticsName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; ButterKnife.bind fills the three @BindView
        // fields that setupWebView needs, so onViewCreated must come after this.
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.webView)
    X5ObserveWebView webView;
    /**
     * Shows the loading view until progress reaches 100, then installs the clients, the JavaScript
     * bridge and the touch and scroll listeners; it needs the bound views.
     */
    private void setupWebView() {
        ViewUtils.visible(loadingV);
        swipeRefreshLayout.setOnRefreshListener(this);
        ReaderUtils.setupWebView(webView);
        // 设置X5WebView的属性
        webView.getView().setVerticalScrollBarEnabled(false); //垂直不显示
        webView.getView().setHorizontalScrollBarEnabled(false); //水平不显示
        // Returns true for every long press, so the web view's own long-press handling never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(" url-->" + url);
                if (isFromDiscover) {
                    view.loadUrl(url);//发现调用 不做任何处理
                } else {
                    // Outside discover, only a first load (no current URL) or the same URL stays
                    // in this view; e.g. with page A shown, a link to B opens a new
                    // WebViewActivity for B.
                    if (view.getUrl() == null || view.getUrl().equals(url)) {
                        view.loadUrl(url);
                    } else {
                        startActivity(WebViewActivityAutoBundle.builder()
                                .withUrl(url)
                                .createIntent(getContext()));
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
        webView.setWebChromeClient(new BaseWebChromeClient() {
                                       @Override
                                       public void onProgressChanged(WebView webView, int newProgress) {
                                           super.onProgressChanged(webView, newProgress);
                                           LogUtils.log("setWebChromeClient  newProgress-->" + newProgress);
                                           // Progress 100 means the page has finished, so the
                                           // loading view is hidden and a spinner started by
                                           // onRefresh is stopped.
                                           if (newProgress >= 100) {
                                               ViewUtils.gone(loadingV);
                                               if (swipeRefreshLayout.isRefreshing()) {
                                                   swipeRefreshLayout.setRefreshing(false);
                                               }
                                           }
                                       }

                                   }
        );
        // Exposes X5JsEvent to page scripts under the name webView; its results come back through
        // onResult.
        X5JsEvent x5JsEvent = new X5JsEvent(getActivity());
        x5JsEvent.setX5JsEventListener(this);
        webView.addJavascriptInterface(x5JsEvent, "webView");

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getY is relative to the web view, not the screen.
                float rawY = event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.debug("ACTION_DOWN事件", "...");
                        break;
                    case MotionEvent.ACTION_UP: {
                        isStopScroll = false;
                        notifyParentScroll(false);
                        // Checked after notifyParentScroll, which turns refresh off under a
                        // FragmentBookCity parent, so this re-enables it whenever scrollY is 0.
                        if (scrollY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (isStopScroll) {
                            notifyParentScroll(true);
                        }
                        float density = getActivity().getResources().getDisplayMetrics().density;
                        // With density 3.0 the threshold is 600 px: on an unscrolled page a move
                        // at y 700 enables refresh, while one at y 400 leaves it as it was.
                        if (rawY > density * TOP_THRESHOLD_DP && scrollY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        LogUtils.debug("isStopScroll:" + isStopScroll, "：" + (rawY > density * TOP_THRESHOLD_DP && scrollY == 0));
                        break;
                    }
                    default:
                        break;
                }
                // Returning false lets the web view still handle every touch itself.
                return false;
            }
        });
        webView.setOnScrollChangedCallback(new ViewBoundsListener() {
            @Override
            public void onViewBounds(View view, int l, int t, int oldl, int oldt) {
                // Refresh is enabled only at the very top, so pulling down mid-page scrolls the
                // page instead of refreshing.
                if (t == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    scrollY = 0;
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    scrollY = t;
                }
            }
        });
    }

    /**
     * With no stored user the params map stays empty and the base url is built without encryptId;
     * the local url shadows the field, hence FragmentWebView.this.url.
     */
    public void loadUrl() {
        User user = UserDao.getUser(getActivity());
        Map<String, Object> params = new HashMap<>();
        if (user != null) {
            params.put("encryptId", user.encryptId);
        }
        String url = UrlBuilder.buildUrl(FragmentWebView.this.url, params);
        LogUtils.log("url-->" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void loadData() {
        loadUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onResult(int action, int value) {
        if (action == X5JsEvent.RESULT_SLIDE) {
            isStopScroll = true;
            notifyParentScroll(true);
        }
    }

    @Override
    public void onRefresh() {
        if (isFromDiscover) {
            webView.reload();
        } else {
            loadUrl();
        }
    }

    /**
     * 网页滚到顶部
     */
    public void scrollToTop() {
        webView.loadUrl(SCROLL_TO_TOP_SCRIPT);
    }

    /**
     * Only a FragmentBookCity parent is told, and in that case refresh is also switched off for
     * both true and false; under any other parent nothing happens.
     */
    private void notifyParentScroll(boolean disallowIntercept) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FragmentBookCity) {
            ((FragmentBookCity) parentFragment).setDisallowIntercept(disallowIntercept);
            swipeRefreshLayout.setEnabled(false);
        }
    }
}
