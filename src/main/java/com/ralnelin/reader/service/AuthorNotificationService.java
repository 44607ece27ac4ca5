/*
 * Posts author alerts once per incoming intent, on the IntentService worker thread. It first
 * confirms that a logged-in author is stored, then reads two preference switches and, for each one
 * that is on, asks the server for alerts since about three minutes ago. Each JSON record that
 * names a nonzero "people" count becomes a comment or reward message, chosen by whether a "money"
 * field is present. That message is posted as a notification that opens BookDetailActivity for the
 * book. Nothing is kept between runs; the stored user and preferences are the only shared state.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.NotificationHelper;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * (旧版作者提醒，现已废弃)
 * 提醒功能，暂时仅通知章评论提醒和打赏提醒
 */
@Deprecated
public class AuthorNotificationService extends IntentService {

    public static final String AUTHOR_SERVICE_NAME = "com.ralnelin.reader.service.AuthorIntentService";

    /**
     * The string passed to the superclass names the IntentService worker thread.
     */
    public AuthorNotificationService() {
        super("AuthorIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.log("开始跑作者服务");
        boolean userExist = UserDao.isLogin(this);//有用户登陆
        User currentUser = UserDao.getUser(this);
        LogUtils.log(String.format("userExist:%b|currentUser != null:%b", userExist, currentUser != null));
        LogUtils.log("currentUser.userIsAuthor():" + (currentUser == null ? "null" : Boolean.valueOf(currentUser.userIsAuthor())));
        // Returns before any request unless the login flag, the user object and the author check
        // all hold; the null check also keeps userIsAuthor from running on a missing user.
        if (!userExist || currentUser == null || !currentUser.userIsAuthor()) {//没登陆，或者身份不符，就停止服务
            return;
        }
        String isAuthorCommentKey = ReaderUtils.buildPrefKey("IS_AUTHOR_COMMENT_NOTIFICATION_BOOL");
        String isAuthorRewardKey = ReaderUtils.buildPrefKey("IS_AUTHOR_REWARD_NOTIFICATION_BOOL");
        // Both switches default to true, so alerts stay on until the user has stored false.
        boolean isAuthorComment = PrefsUtil.getBoolean(this, isAuthorCommentKey, true);
        boolean isAuthorReward = PrefsUtil.getBoolean(this, isAuthorRewardKey, true);
        LogUtils.log("isAuthorComment:" + isAuthorComment + "|isAuthorReward:" + isAuthorReward);
        // The two requests run one after the other in the same call, so comment notifications are
        // posted before reward ones.
        if (isAuthorComment)
            /**
             *   通知章评论提醒
             */
            sendAlerts("Comment/commentAlert");
        if (isAuthorReward)
            /**
             * 通知打赏提醒
             */
            sendAlerts("BookReward/bookRewardAlert");
    }

    /**
     *
     * @param alertType 提醒 类型
     */
    private void sendAlerts(String alertType) {
        Result result = fetchAlerts(alertType);
        // A null result posts nothing, and "no_author" is skipped; any other content must be a
        // JSON array, and one JSONException ends the loop, dropping the records after it.
        if (result != null)
            switch (result.content) {
                case "no_author":
                    break;
                default:
                    try {
                        JSONArray jsonArray = new JSONArray(result.content);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String people = jsonObject.getString("people");
                            String money = "";
                            // For example, "0" skips the record, "1" makes aloneOne true and picks
                            // the single-person text, and "3" picks the text for several people.
                            if (!people.equals("0")) {
                                if(jsonObject.has("money"))
                                    money = jsonObject.getString("money");  //如果提醒是打赏的，有打赏金额
                                String nickName = jsonObject.getString("nick_name");
                                // An empty nick name falls back to the people count string, so the
                                // message still has a name slot filled.
                                if(TextUtils.isEmpty(nickName))
                                    nickName = people;
                                String bookInfoString = jsonObject.getString("book_info");
                                BookInfo bookInfo = new Gson().fromJson(bookInfoString, BookInfo.class);
                                LogUtils.log(String.format("%s|%s|%s|%s", people, money, nickName, bookInfo));
                                boolean aloneOne = people.equals("1");
                                // The text is chosen by the presence of "money", not by alertType,
                                // while showAlertIntent still routes by alertType.
                                if (jsonObject.has("money")) {
                                    sendRewardAlert(alertType, aloneOne, nickName, money, bookInfo);
                                } else {
                                    sendCommentAlert(alertType, aloneOne, nickName, bookInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
    }

    /**
     *
     * @param alertType 提醒 类型
     * @param aloneOne  是否是一个人
     * @param nickName  用户昵称
     * @param money  打赏金额
     * @param bookInfo  作品信息
     */
    private void sendRewardAlert(String alertType, boolean aloneOne, String nickName, String money, BookInfo bookInfo) {
        int rewardStringId = aloneOne
                ? R.string.app_Setting_Notification_Reward_Single_Message
                : R.string.app_Setting_Notification_Reward_More_Message;
        // The format arguments go in the order nick name, book name, amount.
        String rewardAlertMessage = getString(rewardStringId, nickName, bookInfo.bookName, money);
        showAlertIntent(alertType, rewardAlertMessage, bookInfo);
    }

    /**
     *
     * @param alertType 提醒 类型
     * @param aloneOne 是否是一个人
     * @param nickName 用户昵称
     * @param bookInfo 作品信息
     */
    private void sendCommentAlert(String alertType, boolean aloneOne, String nickName, BookInfo bookInfo) {
        int commentStringId = aloneOne
                ? R.string.app_Setting_Notification_Comment_Single_Message
                : R.string.app_Setting_Notification_Comment_More_Message;
        String commentAlertMessage = getString(commentStringId, nickName, bookInfo.bookName);
        showAlertIntent(alertType, commentAlertMessage, bookInfo);
    }

    /**
     * 显示提示信息
     * @param alertType 提醒 类型
     * @param content 提示内容
     * @param bookInfo 作品信息
     */
    private void showAlertIntent(String alertType, String content, BookInfo bookInfo) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses BookDetailActivity if it is already on top instead of stacking a new
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An alertType other than the two request paths posts no notification.
        switch (alertType) {
            case "Comment/commentAlert":
                intent.setClass(this, BookDetailActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("bookInfo_comment", 1);
                // Offsetting bookId gives comment and reward alerts for one book different ids;
                // for bookId 1000 they are 1231 and 1171.
                NotificationHelper.showNotification(this, content, bookInfo.bookId + 231, intent);
                break;
            case "BookReward/bookRewardAlert":
                intent.setClass(this, BookDetailActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                NotificationHelper.showNotification(this, content, bookInfo.bookId + 171, intent);
                break;
        }
    }

    /**
     * The request window is the current time minus three minutes, converted by DateUtil.toSeconds
     * and sent as a string.
     */
    private Result fetchAlerts(String alertType) {
        String username = UserDao.getEncryptId();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -3);
        String lastTime = "" + DateUtil.toSeconds(calendar.getTime());
        Map<String, Object> alertMap = RequestHelper.buildCommonParams();
        alertMap.put("last_time", lastTime);
        alertMap.put("encryptId", username);
        // The value is parsed back only to log it as a readable date.
        LogUtils.log("lastTime:" + lastTime + "|date:" + DateUtil.formatDate(DateUtil.fromSeconds(Long.parseLong(lastTime))));
        return RequestHelper.requestResult(alertType, alertMap);
    }

}
