/*
 * Bridges JavaScript running in a web page to the app. Each method marked @JavascriptInterface can
 * be called from the page. It logs its arguments, then posts its real work to the held activity's
 * UI thread with runOnUiThread, so sharing, starting screens and toasts run on the main thread
 * whatever thread the script call comes in on. share passes its four strings straight to
 * AppUtils.share. startAct picks a screen from an integer code, the WHAT_ constants, and reads
 * content as JSON only for the book detail and rank list codes.
 */
package com.ralnelin.reader.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookRankListActivityAutoBundle;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.RankParam;

/**
 * Js方法接口类
 */
@SuppressLint("SetJavaScriptEnabled")
public class X5JsEvent {
    /**
     * Supplies the context for every intent, toast and share call, and the UI thread that every
     * script call is posted to; it is set once in the constructor.
     */
    private Activity activity;

    /**
     * 登录
     */
    public static final int WHAT_LOGIN = 1;
    /**
     * 支付
     */
    public static final int WHAT_PAY = 2;
    /**
     * 打开图书详情
     */
    public static final int WHAT_BOOK_DETAIL = 3;
    /**
     * 打开排行榜详情
     */
    public static final int WHAT_BOOK_RANK_LIST = 4;
    /**
     * 打开打折书籍
     */
    public static final int WHAT_BOOK_DISCOUNT_LIST = 5;


    /**
     * Request code handed to ReaderUtils.toLogin when the page asks for WHAT_LOGIN.
     */
    public static final int REQUEST_LOGIN = 0x1001;

    public X5JsEvent(Activity activity) {
        this.activity = activity;
    }


    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String url, final String webface, final String title, final String desc) {
        // The isMainThread flag in the log shows which thread the script call arrived on before
        // the work is moved to the UI thread.
        LogUtils.log("url-->" + url + "  webface-->" + webface+" title-->"+title+"  isMainThread-->"+ (Looper.myLooper() == Looper.getMainLooper()));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.share(activity, url, webface, title, desc);
            }
        });
    }

    /**
     * 打开一个功能页面
     */
    @JavascriptInterface
    public void startAct(final int what, final String content) {
        LogUtils.logFormat("startAct   what-->%s  content-->%s", what,content);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The switch runs inside the posted Runnable, so an unknown code or bad JSON is
                // handled on the UI thread and never reaches the calling script.
                switch (what) {
                    case WHAT_PAY:
                        Intent intent = new Intent(activity,WebNewActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("pageid",2);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    case WHAT_LOGIN:  //登录
                        ReaderUtils.toLogin(activity,REQUEST_LOGIN);
                        break;
                    case WHAT_BOOK_DETAIL: //图书详情
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                // For example, content {"bookId":12} opens the detail screen for
                                // book 12, while a bookId of 0 or less opens nothing; malformed
                                // JSON, or the literal null that leaves bookInfo null, throws and
                                // is only logged below.
                                BookInfo bookInfo = new Gson().fromJson(content, BookInfo.class);  //解析图书
                                if (bookInfo.bookId > 0) {
                                    Intent in = new Intent(activity, BookDetailActivity.class);
                                    in.putExtra("bookInfo", bookInfo);
                                    activity.startActivity(in);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_BOOK_RANK_LIST: //排行榜
                        if(!TextUtils.isEmpty(content)){
                            try {
                                RankParam param=new Gson().fromJson(content,RankParam.class);
                                if(param!=null) {
                                    // The IntentBuilder carries the parsed RankParam into the rank
                                    // list screen.
                                    activity.startActivity(new BookRankListActivityAutoBundle.IntentBuilder(param)
                                            .build(activity));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                LogUtils.log("WHAT_BOOK_RANK_LIST json 解析错误");
                            }
                        }
                        break;
                    case WHAT_BOOK_DISCOUNT_LIST: //打折
                        // The discount list takes no parameters, so content is ignored here.
                        Intent itermedia=new Intent(activity, BookDiscountListActivity.class);
                        activity.startActivity(itermedia);
                        break;
                    default:
                        // Any code outside 1 to 5 only shows a short toast and opens nothing.
                        Toast.makeText(activity, R.string.unknown_update, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
