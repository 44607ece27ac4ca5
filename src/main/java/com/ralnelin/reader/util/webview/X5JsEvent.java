/*
 * Serves as the JavaScript bridge object for a web page shown inside an Activity. The page calls
 * share, startAct, isSlide or close. Each call is posted to the UI thread with runOnUiThread,
 * because Android delivers JavascriptInterface calls on a background thread; the share method logs
 * which thread it arrived on. startAct switches on an integer code and its content string, which
 * is usually JSON. It then either starts another Activity, posts an ApiResponse on the default
 * EventBus for some subscriber to handle, or shows a toast. isSlide and close report back to the
 * host only through the optional ResultListener.
 */
package com.ralnelin.reader.util.webview;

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
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.BookTokenWebView;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.activity.TaskCenterActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.BookClassify;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ShareUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class X5JsEvent {
    /**
     * The host Activity. It is used for every intent, toast and UI-thread post, so it must outlive
     * the page's calls.
     */
    private Activity activity;

    /**
     * These codes and the ones below are the values of startAct's "what" argument, so they must
     * match what the page sends. Any other value shows the unknown toast.
     */
    public static final int WHAT_LOGIN = 1;
    public static final int WHAT_BOOK_DETAIL = 3;
    public static final int WHAT_BOOK_RANK_LIST = 4;
    public static final int WHAT_BOOK_DISCOUNT_LIST = 5;
    public static final int WHAT_BOOK_RANK_END_LIST = 18;//排行完结小说列表
    public static final int WHAT_GAME_CENTER_GID = 19;//玩游戏赚书币

    public static final int PAY_PAGE = 8;//充值中心
    public static final int BOOK_SEARCH = 7;//小说搜索
    public static final int RREA_BOOK = 9;
    public static final int BOOK_CATEGORY = 10;
    public static final int BOOK_CITY = 11;
    public static final int BOOK_TOKEN = 12;
    public static final int ACTIVITY_WEBVIEW = 13;//活动中心详情
    public static final int DISCOVER_CLASSIFY_WEBVIEW = 14;//发现页分类
    public static final int DISCOVER_RANK_WEBVIEW = 15;//发现排行
    public static final int DISCOVER_TAB_WEBVIEW = 16;//发现页Tab
    public static final int TASK_CENTER_WEBVIEW = 17;//任务中心

    /**
     * Request code passed to the login flow for WHAT_LOGIN. The pay path logs in without it.
     */
    public static final int REQUEST_LOGIN = 0x1001;
    //关闭当前页面
    public static final int FINISH_PAGE = -1;

    /**
     * RESULT_CANCELED and RESULT_OK equal Android's Activity.RESULT_CANCELED (0) and RESULT_OK
     * (-1). RESULT_OK also equals FINISH_PAGE.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    /**
     * RESULT_SLIDE and RESULT_DIALOG are sent as the first onResult argument, by isSlide and close
     * respectively.
     */
    public static final int RESULT_SLIDE = 0x1002;
    public static final int RESULT_DIALOG = 0x1003;
    /**
     * Optional. While it is null, isSlide and close do nothing.
     */
    private ResultListener x5JsEventListener;


    public X5JsEvent(Activity activity) {
        this.activity = activity;
    }

    public void setX5JsEventListener(ResultListener x5JsEventListener) {
        this.x5JsEventListener = x5JsEventListener;
    }

    @JavascriptInterface
    public void share(String url, String webface, String title, String desc) {
        LogUtils.log("url-->" + url + "  webface-->" + webface + " title-->" + title
                + "  isMainThread-->" + (Looper.myLooper() == Looper.getMainLooper()));
        // Sharing shows UI, so it is moved off the bridge thread. The four page strings are passed
        // on unchanged.
        activity.runOnUiThread(
				new Runnable (){
				@Override
					public void run(){
						ShareUtils.shareWebPageWithDefaultListener(activity, url, webface, title, desc);
					}
				}
		);
    }

    @JavascriptInterface
    public void startAct(final int what, final String content) {
        LogUtils.logFormat("startAct   what-->%s  content-->%s", what, content);
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
        switch (what) {
            case WHAT_LOGIN:
                //跳转登录页面
                ReaderUtils.toLogin(activity, REQUEST_LOGIN);
                break;
            case RREA_BOOK:
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    try {
                        BookInfo bookInfo = gson.fromJson(content, BookInfo.class);
                        // A missing bookId leaves the default, so the value must be positive
                        // before anything is opened. A body of literally "null" parses to a null
                        // object, and the field access throws into the catch below.
                        if (bookInfo.bookId > 0) {
                            startBookReadActivity(bookInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }

                }
                break;
            case WHAT_BOOK_DETAIL:
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    try {
                        BookInfo bookInfo = gson.fromJson(content, BookInfo.class);
                        if (bookInfo.bookId > 0) {
                            Intent intent = new Intent(activity, BookDetailActivity.class);
                            intent.putExtra("bookInfo", bookInfo);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }
                }
                break;
            case WHAT_BOOK_RANK_LIST:
                // Codes 10000 to 10005 in these cases are only carried by the posted ApiResponse.
                // Whatever subscribes to it decides what happens, and nothing is started here.
                ApiResponse apiResponseRank = new ApiResponse(10002);
                EventBus.getDefault().post(apiResponseRank);
                break;
            case WHAT_BOOK_DISCOUNT_LIST:
                Intent intent = new Intent(activity,BookDiscountListActivity.class);
                activity.startActivity(intent);
                break;
            case WHAT_GAME_CENTER_GID:
                //玩游戏赚书币
                User user = UserDao.getUser(activity);
                // A logged-in user opens a web page whose URL is built from the user record.
                // Otherwise the SMS login screen opens together with a toast.
                if (user != null) {
                    Intent in = WebViewActivityAutoBundle.builder().withUrl(ReaderUtils.buildUserUrl(user, "")).createIntent(activity);
                    activity.startActivity(in);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                } else {
                    activity.startActivity(new Intent(activity, LoginSMSActivity.class));
                    Toast.makeText(activity,R.string.please_login_first,Toast.LENGTH_SHORT).show();
                }
                break;
            case WHAT_BOOK_RANK_END_LIST:
                ApiResponse apiResponseRankEnd = new ApiResponse(10005);
                EventBus.getDefault().post(apiResponseRankEnd);
                break;
            case PAY_PAGE:
                try {
                    // No emptiness check here: the JSONException from a missing or malformed
                    // "activity" key is caught, and nothing is started.
                    JSONObject object = new JSONObject(content);
                    String targetActivity = object.getString("activity");
                    startPayAct(targetActivity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case BOOK_SEARCH:
                // The content string is passed straight in as the search input, without JSON
                // parsing.
                Intent in = SearchResultActivityAutoBundle.builder(content).createIntent(activity);
                activity.startActivity(in);
                break;
            case BOOK_CATEGORY:
                ApiResponse apiResponse = new ApiResponse(10000);
                EventBus.getDefault().post(apiResponse);
                break;
            case BOOK_CITY:
                ApiResponse apiResponseCity = new ApiResponse(10001);
                EventBus.getDefault().post(apiResponseCity);
                break;
            case DISCOVER_TAB_WEBVIEW:
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // Unlike the other EventBus cases, the raw content travels with the code,
                        // so the subscriber receives the tab payload.
                        ApiResponse apiResponseTab = new ApiResponse(10003, content);
                        EventBus.getDefault().post(apiResponseTab);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }
                }
                break;
            case DISCOVER_CLASSIFY_WEBVIEW:
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    try {
                        BookClassify classify = gson.fromJson(content, BookClassify.class);

                        Map<String, String> stringMap = new HashMap<String, String>();
                        // The analytics event is sent before navigation. A parse failure skips
                        // both.
                        stringMap.put("ClassificationName", classify.getTypeName());
                        MobclickAgent.onEvent(activity, "ClassificationEvent", stringMap);

                        startBookCategoryAct(classify);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }
                }
                break;
            case DISCOVER_RANK_WEBVIEW:
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    try {
                        BookInfo bookInfo = gson.fromJson(content, BookInfo.class);
                        if (bookInfo.bookId > 0) {
                            startBookDetailActivity(bookInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }
                }
                break;
            case BOOK_TOKEN:
            	//领书币
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String url = jsonObject.getString("url");
                        activity.startActivity(new Intent(activity, BookTokenWebView.class).putExtra("url", url));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ACTIVITY_WEBVIEW:
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String url = jsonObject.getString("url");
                        // Common request parameters are appended to the page-supplied URL before
                        // it is opened.
                        url = UrlBuilder.buildUrl(url, RequestHelper.buildCommonParams());
                        // "tag" is required. If it is missing, getBoolean throws, and the already
                        // built URL is discarded.
                        boolean tag = jsonObject.getBoolean("tag");
                        startWebViewAct(url, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TASK_CENTER_WEBVIEW:
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // The same JSON is parsed twice, once into a User and once into a
                        // UserExtra, and both go to the task center as separate extras.
                        User taskUser = StringUtils.fromJson(content, User.class);
                        UserExtra userExtra = StringUtils.fromJson(content, UserExtra.class);

                        Intent intentTask = new Intent(activity, TaskCenterActivity.class);
                        intentTask.putExtra("user", taskUser);
                        intentTask.putExtra("userExtra", userExtra);
                        activity.startActivity(intentTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("WHAT_BOOK_DETAIL json 解析错误");
                    }
                }
                break;
            default:
                Toast.makeText(activity, R.string.unknown_update, Toast.LENGTH_SHORT).show();
                break;
        }
			}
		});
    }

    @JavascriptInterface
    public void isSlide() {
    	activity.runOnUiThread(
			new Runnable(){
				@Override
				public void run() {
					if(x5JsEventListener != null){
						x5JsEventListener.onResult(RESULT_SLIDE,RESULT_OK);
					}
				}
			}
		);
    }

    @JavascriptInterface
	public void close() {
		activity.runOnUiThread(
			new Runnable(){
				@Override
				public void run() {
					if(x5JsEventListener != null){
						x5JsEventListener.onResult(RESULT_DIALOG,RESULT_OK);
					}
				}
			}
		);
   }

    /**
     * Converts the discover-page classification into a BookCategory, copying its type name and
     * type id, and opens the category list for it.
     */
    public void startBookCategoryAct(BookClassify classify) {
        BookCategory category = new BookCategory();
        category.setName(classify.getTypeName());
        category.setId(classify.getTypeId());
        Intent intent = BookCategoryListActivityAutoBundle.builder(category).toIntent(activity);
        activity.startActivity(intent);
    }

    // 启动充值页面
    private void startPayAct(String targetActivity) {
        // Recharge requires login. Otherwise the login flow starts and the target is dropped, so
        // the page must call again after login.
        if (UserDao.isLogin(activity)) {
            Intent intent = null;
            {
                Bundle bundle = new Bundle();
                // These extras tell WebNewActivity which page to show. "activity" carries the
                // page-supplied target name through unchanged.
                bundle.putInt("pageid", 2);
                bundle.putString("from", "intent");
                bundle.putString("activity", targetActivity);
                intent = new Intent(activity, WebNewActivity.class);
                intent.putExtras(bundle);
            }
			
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        } else {
            ReaderUtils.toLogin(activity);
        }
    }

    private void startBookReadActivity(BookInfo bookInfo) {

        Intent data = new Intent(activity, BookReadActivity.class);
        data.putExtra("bookInfo", bookInfo);
        // Opens the reader at menu 0 and sets isNeedRequestDetail, so the reader is asked to
        // request the book's details.
        data.putExtra("menuId", 0);
        data.putExtra("isNeedRequestDetail", true);
        activity.startActivity(data);
    }

    /**
     * Used for DISCOVER_RANK_WEBVIEW. It builds the same intent as the inline WHAT_BOOK_DETAIL
     * case.
     */
    private void startBookDetailActivity(BookInfo bookInfo) {

        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        activity.startActivity(intent);
    }

    private void startWebViewAct(String url, boolean tag) {
        // The URL and the page's tag flag both travel to WebViewActivity through its generated
        // builder.
        Intent intent = WebViewActivityAutoBundle.builder().withUrl(url).withTag(tag).createIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Implemented by the host to receive isSlide and close events. The code is RESULT_SLIDE or
     * RESULT_DIALOG, and resultCode is always RESULT_OK here.
     */
    public interface ResultListener{
        void onResult(int code,int resultCode);
    }
}
