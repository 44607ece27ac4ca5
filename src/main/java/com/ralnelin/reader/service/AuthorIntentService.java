/*
 * Checks the server for new comment and reward alerts on an author's books and posts one
 * notification for each alert. It runs only when the user is logged in, has a stored profile and
 * userIsAuthor() holds, and each alert kind is gated by its own preference, which defaults to on.
 * Control flows onHandleIntent → checkAuthorAlerts → requestAuthorAlerts, then through
 * notifyReward or notifyComment to showAlertNotification. The endpoint path is carried along the
 * whole way and finally picks the notification's id and extras.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.NotificationHelper;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作者评论与打赏提醒服务
 */
public class AuthorIntentService extends IntentService{
    public static final String TAG = "com.ralnelin.reader.service.AuthorIntentService";

    public AuthorIntentService() {
        super("AuthorIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.log("开始跑作者服务");
        boolean userExist = UserDao.isLogin(this);
        User currentUser = UserDao.getUser(this);
        LogUtils.log(String.format("userExist:%b|currentUser != null:%b",userExist, currentUser != null));
        LogUtils.log("currentUser.userIsAuthor():" + (currentUser == null ? "null" : currentUser.userIsAuthor()));
        // The null check on currentUser must come before userIsAuthor() is called.
        if (userExist && currentUser != null && currentUser.userIsAuthor()){
            String notificationName = ReaderUtils.buildPrefKey("IS_AUTHOR_COMMENT_NOTIFICATION_BOOL");
            String notificationName2 = ReaderUtils.buildPrefKey("IS_AUTHOR_REWARD_NOTIFICATION_BOOL");
            // With no saved preference both alert kinds are on, so a new author gets both.
            boolean isAuthorComment = PrefsUtil.getBoolean(this, notificationName, true);
            boolean isAuthorReward = PrefsUtil.getBoolean(this, notificationName2, true);

            LogUtils.log("isAuthorComment:" + isAuthorComment + "|isAuthorReward:" + isAuthorReward);
            // The two checks are independent; when both are on, comments are requested first, then
            // rewards, each as a separate blocking request on the service's worker thread.
            if (isAuthorComment){
                checkAuthorAlerts("Comment/commentAlert");
            }if (isAuthorReward){
                checkAuthorAlerts("BookReward/bookRewardAlert");
            }

        }
    }

    /**
     * 查询作者提醒，并为每条提醒发送通知
     * @param method 接口路径
     */
    private void checkAuthorAlerts(final String method) {
        Result result = requestAuthorAlerts(method);
        if (result != null) {
            // The literal content no_author produces no notifications; any other content is parsed
            // as a JSON array of alert objects.
            switch (result.content) {
                case "no_author":break;
                default:
                    // The try wraps the whole loop, so a missing key or bad entry stops the
                    // entries after it as well.
                    try {
                        JSONArray jsonArray = new JSONArray(result.content);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String people = jsonObject.getString("people");
                            // "people" is a count sent as a string: "0" is skipped, "1" selects
                            // the single-person message, and any other value selects the plural
                            // one.
                            if (!people.equals("0")) {
                                String money = jsonObject.has("money") ? jsonObject.getString("money") : "";
                                String nickName = jsonObject.getString("nick_name");
                                // An empty nick_name falls back to the people string, so a plural
                                // alert with no nickname shows the count in its place.
                                nickName = TextUtils.isEmpty(nickName) ? people : nickName;

                                String bookJson = jsonObject.getString("book_info");
                                Gson gson = new Gson();
                                BookInfo bookInfo = gson.fromJson(bookJson, BookInfo.class);

                                LogUtils.log(String.format("%s|%s|%s|%s", people, money, nickName, bookInfo));
                                boolean isOnlyOne = people.equals("1");
                                // Whether an entry has a money key decides between reward and
                                // comment text, independent of which endpoint returned it.
                                if (jsonObject.has("money")) {
                                    notifyReward(method, isOnlyOne, nickName, money, bookInfo);
                                } else {
                                    notifyComment(method, isOnlyOne, nickName, bookInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void notifyReward(String method, boolean isOnlyOne, String nickName, String money, BookInfo bookInfo) {
        // The format arguments are passed in the order nickname, book name, amount; the string
        // resources must use that order.
        String string = getString(isOnlyOne ? R.string.app_Setting_Notification_Reward_Single_Message : R.string.app_Setting_Notification_Reward_More_Message,
                nickName,
                bookInfo.bookName,
                money);
                showAlertNotification(method, string, bookInfo);
    }

    private void notifyComment(String method, boolean isOnlyOne, String nickName, BookInfo bookInfo) {
        String string = getString(isOnlyOne ? R.string.app_Setting_Notification_Comment_Single_Message : R.string.app_Setting_Notification_Comment_More_Message,
                nickName,
                bookInfo.bookName);
                showAlertNotification(method, string, bookInfo);
    }

    /**
     * 显示提醒通知
     */
    private void showAlertNotification(String method, String msg, BookInfo bookInfo) {
        Intent resultIntent = new Intent();
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An unknown endpoint posts nothing. The id is the book id plus a fixed offset for each
        // kind, so alerts of one kind for the same book share an id.
        switch (method) {
            case "Comment/commentAlert":
                resultIntent.setClass(this, BookDetailActivity.class);
                resultIntent.putExtra("bookInfo", bookInfo);
                // The comment intent carries bookInfo_comment = 1; the reward intent leaves it
                // out, which is how BookDetailActivity can tell the two apart.
                resultIntent.putExtra("bookInfo_comment", 1);
                NotificationHelper.showNotification(this, msg, bookInfo.bookId + C.AUTHOR_COMMENT_NOTIFY_ID , resultIntent);
                break;
            case "BookReward/bookRewardAlert":
                resultIntent.setClass(this, BookDetailActivity.class);
                resultIntent.putExtra("bookInfo", bookInfo);
                NotificationHelper.showNotification(this, msg, bookInfo.bookId + C.AUTHOR_REWARD_NOTIFY_ID , resultIntent);
                break;
            default:
                break;
        }
    }

    private Result requestAuthorAlerts(String method) {
        String encryptId = UserDao.getEncryptId();

        // 查询最近三分钟内的提醒
        Calendar instance = Calendar.getInstance();
        // The window is the last three minutes: if the clock reads 1000000 seconds, last_time is
        // sent as "999820".
        instance.add(Calendar.MINUTE, -3);
        String lastTime = "" + DateUtil.toSeconds(instance.getTime());

        Map<String, Object> params = RequestHelper.buildCommonParams();
        params.put("last_time", lastTime);
        params.put("encryptId", encryptId);

        LogUtils.log("lastTime:" + lastTime + "|date:" + DateUtil.formatDate(DateUtil.fromSeconds(Long.parseLong(lastTime))));
        // A null result is tolerated by checkAuthorAlerts, which then posts nothing.
        return RequestHelper.requestResult(method, params);
    }
}
