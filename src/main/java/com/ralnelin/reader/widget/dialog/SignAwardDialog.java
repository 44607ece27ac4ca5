/*
 * A dialog fragment that shows either an embedded web page or a static sign-in award panel,
 * depending on whether a URL was set. The factory methods fill fields through chained setters.
 * onCreate binds the views and sets up the WebView and the cancel button. When the window appears,
 * updateLayout sizes it and fills one of the two panels. The page can call back through a
 * JavaScript bridge, and any result it reports closes the dialog; onDestroyView destroys the
 * WebView before the views are unbound.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.webview.BaseWebChromeClient;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the bridge's ResultListener so that calls from the loaded page arrive in onResult.
 */
public class SignAwardDialog extends BaseDialog implements X5JsEvent.ResultListener {

    /**
     * A non-empty url selects web mode; the other three texts and iconRes are used only by the
     * award panel.
     */
    private String stateText, awardText, ruleText, url;
    private int iconRes;

    private Context context;
    private Unbinder unbinder;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_sign_state)
    TextView tvSignState;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sign_award)
    TextView tvSignAward;
    @BindView(R.id.tv_sign_rule)
    TextView tvSignRule;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.ll_award)
    LinearLayout llAward;
    View container;

    /**
     * Leaves url null, so updateLayout takes the award-panel branch.
     */
    public static SignAwardDialog newInstance(String stateText, int iconRes, String awardText, String ruleText) {
        SignAwardDialog signAwardDialog = new SignAwardDialog();
        signAwardDialog.setStateText(stateText).setIconRes(iconRes).setAwardText(awardText).setRuleText(ruleText);
        return signAwardDialog;
    }

    /**
     * An empty gameUrl behaves like null here, because updateLayout tests it with
     * TextUtils.isEmpty.
     */
    public static SignAwardDialog newInstance(String gameUrl) {
        SignAwardDialog signAwardDialog = new SignAwardDialog();
        signAwardDialog.setUrl(gameUrl);
        return signAwardDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife binds against contentView; setupWebView and
        // bindCancel come after binding because they use the bound fields.
        setLayoutRes(R.layout.dialog_sign_award);
        unbinder = ButterKnife.bind(this, contentView);
        // Kept so that updateLayout can resolve the highlight colour with ContextCompat.
        context = getActivity();
        setupWebView();
        bindCancel();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        // Sizing and filling happen here rather than in onCreate because they work on the shown
        // dialog's window, and the setters must have been called by then.
        super.onDialogShown(dialog);
        // 去除背景的黑色半透明
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        // 定义窗口大小
        updateLayout();
    }

    private void bindCancel() {
        // Tapping this icon is the only way the code offers to close the award panel, since that
        // branch makes the dialog non-cancelable.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateLayout() {
        // Web mode: the window is 85% by 80% of the display, e.g. a 1080x1920 display gives
        // 918x1536.
        if(!TextUtils.isEmpty(url)) {
            Window window = getDialog().getWindow();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = (int) (display.getWidth() * 0.85);    // 宽度为屏幕宽85%
            p.height = (int) (display.getHeight() * 0.8);    // 高度为屏幕80%
            window.setAttributes(p);
            // Only outside touches are blocked here, so the back key can still cancel the web
            // dialog.
            getDialog().setCanceledOnTouchOutside(false);
            webView.loadUrl(url);
            ViewUtils.visible(webView);
            ViewUtils.gone(llAward);
        }else{
            Window window = getDialog().getWindow();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            // Award mode: on a 1080x1920 display this gives 864 wide by 960 high.
            p.height = (int) (display.getHeight() * 0.5);    // 高度为屏幕50%
            p.width = (int) (display.getWidth() * 0.8);    // 宽度为屏幕80%
            window.setAttributes(p);
            // Blocks both the back key and outside touches.
            getDialog().setCancelable(false);
            tvSignState.setText(stateText);
            ivSign.setImageResource(iconRes);
            // Matches a run of digits followed by 书券, so in "获得20书券" only "20书券" is coloured.
            Pattern addr_pattern = Pattern.compile("\\d+书券");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_orange));
            SpannableStringBuilder styledText = new SpannableStringBuilder(awardText);
            Matcher matcher = addr_pattern.matcher(awardText);
            while (matcher.find()) {
                // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of a match does not
                // take the colour.
                styledText.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvSignAward.setText(styledText);
            tvSignRule.setText(ruleText);
            ViewUtils.gone(webView);
            ViewUtils.visible(llAward);
        }
    }

    /**
     * 设置 WebView
     */
    private void setupWebView() {
        //隐藏滚动条
        webView.getView().setVerticalScrollBarEnabled(false);
        webView.getView().setHorizontalScrollBarEnabled(false);
        // 单列布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setBackgroundColor(0);//	WebView背景设置透明
        //长按事件监听(直接屏蔽掉长按事件)
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the default long-press
                // behaviour never runs.
                return true;
            }
        });
        WebViewClient wc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the original navigation, so this loadUrl call is what
                // keeps every link inside the dialog's WebView.
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }
        };
        webView.setWebViewClient(wc);
        // The signLottery bridge below can only be called if JavaScript is enabled.
        webView.getSettings().setJavaScriptEnabled(true);//设置WebView可以使用JavaScript
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        //添加js交互接口类，并起别名 signLottery
        X5JsEvent jsButtonEvent = new X5JsEvent(getActivity());
        jsButtonEvent.setX5JsEventListener(SignAwardDialog.this);
        // The page calls the bridge through the global name signLottery.
        webView.addJavascriptInterface(jsButtonEvent, "signLottery");
    }

    /**
     * 弹窗内容
     */
    public SignAwardDialog setStateText(String stateText) {
        // Each setter returns this for chaining; the values are read only when the dialog is
        // shown, so they must be set before that.
        this.stateText = stateText;
        return this;
    }

    public String getStateText() {
        return stateText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public SignAwardDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getAwardText() {
        return awardText;
    }

    public SignAwardDialog setAwardText(String awardText) {
        this.awardText = awardText;
        return this;
    }

    public String getRuleText() {
        return ruleText;
    }

    public SignAwardDialog setRuleText(String ruleText) {
        this.ruleText = ruleText;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public SignAwardDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Before unbind, which clears the field.
        if (webView != null) {
            webView.destroy();
        }
        // The unbinder is assigned in onCreate, and unbinding clears the bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onResult(int game_id, int result) {
        // Ignores game_id and result: any result from the page closes the dialog if it is showing.
        if(getDialog() != null && getDialog().isShowing())
            getDialog().dismiss();
    }

    public boolean isDialogShowing(){
        // Checks the inherited dialog field rather than getDialog().
        if(dialog != null && dialog.isShowing())return true;
        return false;
    }
}
