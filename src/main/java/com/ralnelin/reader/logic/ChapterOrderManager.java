/*
 * Buys and fetches chapters for the reader. preloadChapters collects app version, device and
 * channel data and starts a background task. That task first asks the server to order a batch of
 * following chapters, then downloads each one not yet preloaded, recording successes in a
 * process-wide map and in this instance's purchased set. orderChapter buys one chapter on the
 * calling thread, opens the SMS login screen when the server reports no login, and maps the
 * server's error text to a BookMenuEnum. The auto-buy flag sent with each request is read per user
 * and book from preferences.
 */
package com.ralnelin.reader.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.BookMenuEnum;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChapterOrderManager {
    public static final int DEFAULT_ADVANCE_COUNT = 5;
    /**
     * Keyed by "bookId_menuId" (e.g. "7_12") with the book id as value. Because it is static, it
     * is shared by every instance, so a chapter preloaded once is skipped by later preloads in the
     * same process.
     */
    public static HashMap<String, Integer> preloadedMenus = new HashMap<>();
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * 已订阅过的章节id
     */
    private Set<Integer> purchasedMenuIds = new HashSet<>();
    private Context context;

    public ChapterOrderManager(Context context) {
        this.context = context;
    }


    /**
     * 预加载后续章节
     */
    public void preloadChapters(final int bookId, final int loadNextMenuId, boolean isVip) {
        // The same getDeviceId(0) value is passed both as mid and as deviceId.
        ChannelConfig appConfig = ChannelConfig.getInstance();
        int versionCode = appConfig.getPackageInfo().versionCode;
        String mid = appConfig.getDeviceId(0);
        String deviceId = appConfig.getDeviceId(0);
        String platform = appConfig.getPlatform();
        String channel = appConfig.getChannelId();

        startPreload(bookId,loadNextMenuId,versionCode,isVip,mid,platform,deviceId,channel);
    }

    public void startPreload(final int bookId, final int loadNextMenuId, final int versionCode, final boolean isVip,
                             final String mid, final String platform, final String deviceId, final String channel) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The preference holds the look-ahead chapter count as text; an empty or null
                // value means DEFAULT_ADVANCE_COUNT.
                String lastAdvaced = PrefsUtil.getString(context, "USER_CONFIG", "ADVACNED_READ", "");
                int loadNextMenuCount;
                if(lastAdvaced==null||lastAdvaced.equals("")){
                    loadNextMenuCount = DEFAULT_ADVANCE_COUNT;
                }else{
                    loadNextMenuCount = Integer.parseInt(lastAdvaced);
                }
                LogUtils.debug("loadNextMenuCount", "chapters:"+loadNextMenuCount);

                if(loadNextMenuCount<=0){
                    //设定的提前加载章节为0时，停止加载后续章节
                    return null;
                }
                //提交批量订阅信息给服务器
                boolean order_res = submitBatchOrder(bookId,mid,loadNextMenuId,loadNextMenuCount);
                // A failed batch order stops the whole preload, so no chapter is downloaded unless
                // the order request succeeded.
                if(!order_res){
                    return null;
                }


                // Menu ids are treated as consecutive: starting at 10 with a count of 5 loads 10
                // through 14.
                for(int i=loadNextMenuId;i<loadNextMenuId+loadNextMenuCount;i++){

                    if(!preloadedMenus.containsKey(bookId+"_"+i)) {
                        LogUtils.debug("reader bookid-->",bookId+"_"+i);
                        downloadChapter(bookId, i, versionCode, isVip, mid, platform, deviceId, channel);
                    }
                }

                return null;
            }
        }.execute();

    }

    /***
     * 下载单个章节，成功后记录为已加载
     */
    private void downloadChapter(int bookId, int menuId, int versionCode, boolean vip, String mid, String platform,
                                 String deviceId, String channel) {
        String uid = UserDao.getEncryptId();
        String autoBuy = getAutoBuyFlag(uid, bookId);

        // Preloads pass false as the first argument, where orderChapter passes
        // appConfig.isVipUser().
        Result result = new BookMenuManager().fetchChapterContent(false, deviceId, versionCode, bookId,
                menuId, vip, mid, platform, uid, autoBuy);

        // Only successful fetches are recorded, so a failed chapter is tried again by the next
        // preload.
        if (result != null && result.success) {
            preloadedMenus.put(bookId + "_" + menuId, bookId);
            purchasedMenuIds.add(menuId);
        }
    }

    /**
     * 订阅章节，未登录时跳转到登录页
     */
    public BookMenuEnum orderChapter(Activity act, BookInfo book, boolean isVip, int menuId, String uid, int loadNextMenucode) {
        ChannelConfig appConfig = ChannelConfig.getInstance();
        int versionCode = appConfig.getPackageInfo().versionCode;
        String mid = appConfig.getDeviceId(0);
        String deviceId = appConfig.getDeviceId(0);
        String platform = appConfig.getPlatform();

        // Builds the same preference key as getAutoBuyFlag, but reads it through the Activity,
        // with the book id taken from BookInfo; "0" is used when it is unset.
        String is_auto_buy = PrefsUtil.getString(act, "USER_CONFIG", "IS_AUTO_BUY" + UserDao.getEncryptId() + book.bookId, "");
        if (StringUtils.isEmpty(is_auto_buy)) {
            is_auto_buy = "0";
        }

        Result result = new BookMenuManager().fetchChapterContent(appConfig.isVipUser(), deviceId, versionCode, book.bookId, menuId,
                isVip, mid, platform, uid, is_auto_buy);

        // A null result means no usable response and is reported as Error without touching the
        // purchased set.
        if (result == null) {
            return BookMenuEnum.Error;
        } else {
            if (!result.success) {
                // 订阅失败
                if (result.content.equals("no_login")) {
                    Intent intent = new Intent(act, LoginSMSActivity.class);
                    intent.putExtra("bookInfo", book);
                    intent.putExtra("frompage", "read");
                    // The request code lets the Activity's result callback recognise the return
                    // from login; the method still goes on to map errorMsg below.
                    act.startActivityForResult(intent, loadNextMenucode);
                    act.overridePendingTransition(R.anim.push_left_in,
                            R.anim.alpha_out);
                }
            }
        }

        if (result.success) {
            purchasedMenuIds.add(menuId);
            return BookMenuEnum.SUCESS;
        } else {
            LogUtils.debug("order", "订阅失败信息--->" + result.errorMsg);
            // "nonet" maps to NO_Net, "no_order" to NO_ORDER and "no_money" to NO_MONEY. Any other
            // text, including a no_login failure whose errorMsg matches none of these, gives
            // Error.
            if (result.errorMsg.equals("nonet")) {
                return BookMenuEnum.NO_Net;
            } else if (result.errorMsg.equals("no_order")) {
                return BookMenuEnum.NO_ORDER;
            } else if (result.errorMsg.equals("no_money")) {
                return BookMenuEnum.NO_MONEY;
            }

            return BookMenuEnum.Error;
        }
    }

    /**
     * Returns the stored auto-buy setting for this user and book, defaulting to "0" when none is
     * saved.
     */
    private String getAutoBuyFlag(String uid, int bookId) {
        String is_auto_buy = PrefsUtil.getString(context,
                "USER_CONFIG", "IS_AUTO_BUY" + uid + bookId, ""
        );
        if (StringUtils.isEmpty(is_auto_buy)) {
            is_auto_buy = "0";
        }
        LogUtils.debug("buy", "is_auto_buy--->" + is_auto_buy);
        return is_auto_buy;
    }

    /**
     * Asks the server to order batchNum chapters starting at menuId; returns true only for a
     * non-null, successful result.
     */
    private boolean submitBatchOrder(int bookId, String mid, int menuId, int batchNum) {
        String uid = UserDao.getEncryptId();
        String is_auto_buy = getAutoBuyFlag(uid, bookId);
        Map<String, Object> values = RequestHelper.buildCommonParams();
        values.put("bookId", bookId);
        values.put("menuId", menuId);
        values.put("mid", mid);
        values.put("auto", is_auto_buy);
        values.put("batch_num", batchNum);
        values.put("encryptId", uid);

        Result result = RequestHelper.requestResult("BookOrder/addDifferentOrder", values);

        return (result==null||!result.success)?false:true;
    }

    /**
     * The live set is returned, so callers see later additions and can also change it.
     */
    public Set<Integer> getPurchasedMenuIds() {
        return purchasedMenuIds;
    }
}
