/*
 * Static helpers shared across the app. They unpack list results posted in Handler messages, parse
 * JSON lists from Result and build file paths under AppConfig.ROOT_DIR. They also build per-user
 * preference keys, validate login-form fields with toasts, limit call rates and launch screens
 * such as login, recharge pages, the package installer and system settings. The only shared
 * mutable state is the rate limiter's call-time list and the Random instance. Everything else
 * reads preferences, files or UserDao's encryptId on each call.
 */
package com.ralnelin.reader.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.setting.ReadFont;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 应用通用工具：消息中的列表、文件名、偏好键、输入校验等
 */
public class ReaderUtils {

    /** isWithinRateLimit 记录的调用时间 */
    private static final LinkedList<Long> callTimes = new LinkedList<>();

    private static final Random random = new Random();

    /** 消息 obj 是否为列表（任务和 LogicManager 的列表结果，失败时为 null） */
    public static boolean hasListData(Message msg) {
        // instanceof is false for a null msg.obj, so a failed task that posts null counts as
        // having no list.
        return msg != null && msg.obj instanceof List;
    }

    /** 消息中的列表，没有列表时为空列表 */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getListData(Message msg) {
        // The element type is not checked, so a wrong T fails only later, when an element is used
        // as T.
        return hasListData(msg) ? (List<T>) msg.obj : new ArrayList<T>();
    }

    /** 消息中的列表，没有列表时为 null */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getMessageList(Message msg) {
        // Unlike getListData, this lets callers tell a missing list (null) from an empty one.
        return hasListData(msg) ? (List<T>) msg.obj : null;
    }

    /** 解析结果内容中的 JSON 数组，为空或不是数组（如 "no_login"）时为 null */
    public static <T> List<T> parseList(Result result, Class<T> clazz) {
        // A null Result is treated like empty content.
        return result == null ? null : parseList(result.content, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // List<clazz> is built at runtime with TypeToken.getParameterized because the type
        // argument is erased and List<T>.class cannot be written.
        return StringUtils.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** 字体文件目录 */
    public static File getFontDir(Context context) {
        // context is not used; the directory is fixed under AppConfig.ROOT_DIR.
        return new File(AppConfig.ROOT_DIR, C.FILE_FONT_DIR_NAME);
    }

    public static String getFontFileName(ReadFont font) {
        return getFontFileName(font.commodityName);
    }

    public static String getFontFileName(String fontName) {
        return fontName + C.FILE_SUFFIX_TTF;
    }

    /** 章节分页位置的缓存文件 */
    public static File getPageNumFile(int bookId, int chapterIndex) {
        // For example, bookId 12 and chapterIndex 3 give the file 3 plus C.FILE_SUFFIX_PAGE_NUM in
        // directory 12 under the page-number directory.
        return new File(AppConfig.ROOT_DIR + C.FILE_BOOK_MENU_CONTENT_PAGE_NUM_DIR_NAME + "/" + bookId, chapterIndex + C.FILE_SUFFIX_PAGE_NUM);
    }

    /** 地址最后一段去掉扩展名，如 http://a/b/c.apk?x=1 得到 c */
    public static String fileNameFromUrl(String url) {
        // getLastPathSegment ignores the query string. It is null for a URL with no path, which
        // gives an empty name.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as .cfg whole, and only the last dot is cut, so
        // a.tar.gz gives a.tar.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** 书架上次同步的时间（秒）：本地书架文件的修改时间，没有文件时为 0 */
    public static String getLastSyncTime(Context context) {
        File file = new File(AppConfig.ROOT_DIR + "user/", BookshelfManager.getBookFileName());
        // File.lastModified is 0 for a missing file and the milliseconds are divided by 1000, so a
        // missing file yields 0.
        return String.valueOf(file.lastModified() / 1000);
    }

    /** 当前用户的偏好键 */
    public static String buildPrefKey(String key) {
        // Appending the current encryptId keeps one account's values separate from another's.
        return key + UserDao.getEncryptId();
    }

    public static String getSavedString(String key) {
        return PrefsUtil.getString(ReaderApplication.getInstance(), buildPrefKey(key), "");
    }

    /** 距上次退出应用的秒数，没有记录时为 0 */
    public static String getOutAppTime(Context context) {
        // The stored text is read as seconds, the same unit as DateUtil.nowSeconds.
        String lastExitTime = PrefsUtil.getString(context, buildPrefKey("last_exit_time"), "");
        if (TextUtils.isEmpty(lastExitTime)) {
            return "0";
        }
        // Long.parseLong throws NumberFormatException if the stored text is not a number. For
        // example, a stored 1000 and a current 1600 give 600.
        return String.valueOf(DateUtil.nowSeconds() - Long.parseLong(lastExitTime));
    }

    /** 手机号为 1 开头的 11 位数字 */
    public static boolean validateMobile(Context context, EditText editText) {
        String mobile = editText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(context, "请输入手机号");
            return false;
        }
        // The text is trimmed first. 13812345678 passes, while 10 digits, 12 digits or a leading 2
        // fail.
        if (!Pattern.matches("1\\d{10}", mobile)) {
            showToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    public static boolean validateAuthCode(Context context, EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast(context, "请输入验证码");
            return false;
        }
        return true;
    }

    /** 密码为 6 到 16 位 */
    public static boolean validatePassword(Context context, EditText editText) {
        // Length is measured after trimming, so surrounding spaces do not count toward the 6 to 16
        // limit.
        int length = editText.getText().toString().trim().length();
        if (length < 6 || length > 16) {
            showToast(context, "密码为6-16位");
            return false;
        }
        return true;
    }

    public static boolean validatePasswordMatch(Context context, EditText password, EditText confirm) {
        // Both sides are trimmed before comparing, so a trailing space is not a mismatch.
        if (!password.getText().toString().trim().equals(confirm.getText().toString().trim())) {
            showToast(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** 按名字取资源 id，如 getResourceId(context, R.drawable.class, "face_1")，没有时为 0 */
    public static int getResourceId(Context context, Class<?> resClass, String name) {
        try {
            // R classes hold static int fields, so getInt(null) reads the value without an
            // instance.
            return resClass.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    /** 本次调用与之前的调用在 interval 毫秒内达到 count 次时为 true（然后重新计数） */
    public static synchronized boolean isWithinRateLimit(long interval, int count) {
        long now = System.currentTimeMillis();
        // Adding the current time before pruning keeps the list non-empty, so getFirst never
        // throws NoSuchElementException.
        callTimes.addLast(now);
        // Entries older than interval are dropped. With interval 1000, calls at 0, 600 and 1200
        // leave 600 and 1200, which is two entries, so a count of 3 is not reached.
        while (now - callTimes.getFirst() > interval) {
            callTimes.removeFirst();
        }
        // With calls at 0, 400 and 900 and count 3, the third call returns true and empties the
        // list, so the next call starts counting again from one.
        if (callTimes.size() >= count) {
            callTimes.clear();
            return true;
        }
        return false;
    }

    /** 不做页面统计的 Activity */
    public static final Class<?>[] EXCLUDED_PAGE_CLASSES = {};

    public static boolean containsClass(Class<?>[] classes, Class<?> clazz) {
        // equals on Class matches the exact class only, not its subclasses.
        return Arrays.asList(classes).contains(clazz);
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** 按分隔符拆分，空串得到空列表 */
    public static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // Pattern.quote makes the separator literal, so . or | split as plain characters.
            // String.split drops trailing empty parts, so a,b,, gives [a, b].
            list.addAll(Arrays.asList(text.split(Pattern.quote(separator))));
        }
        return list;
    }

    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    /** min 到 max 之间（含两端）的随机数 */
    public static int randomInt(int max, int min) {
        // Note the max-then-min parameter order. randomInt(5, 3) is 3 plus nextInt(3), which gives
        // 3, 4 or 5, and a max below min makes nextInt throw IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    /** 作者公告是否已点开过 */
    public static boolean clickTimes(Context context, String noticeId) {
        // This returns the read flag that markRead sets for this notice id, which stays false
        // until then.
        return PrefsUtil.getBoolean(context, "AUTHOR_NOTICE_READ_" + noticeId, false);
    }

    public static void markRead(Context context, String noticeId) {
        PrefsUtil.putBoolean(context, "AUTHOR_NOTICE_READ_" + noticeId, true);
    }

    /** 安装包的包名，解析不了时为 null */
    public static String getPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // getPackageArchiveInfo returns null when the file is not a parsable APK.
        return info == null ? null : info.packageName;
    }

    public static void installApk(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileUriHelper.getInstance(context).getContentUri(apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /** 打开系统网络设置 */
    public static void gotoSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /** 首页底部的标签栏 */
    public static void setTabBarVisible(Activity activity, boolean visible) {
        // Use this only for activities whose layout contains tl_TabLayout; anywhere else
        // findViewById returns null.
        activity.findViewById(R.id.tl_TabLayout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 账号表单：输入框左侧放 iconIds 中对应的图标，输入框有焦点时 tvViews 中对应的一项为选中状态；
     * 各项都填写后 submitButton 为选中状态，第一项填写后 codeButton（可为 null）为选中状态
     */
    public static void setupFormFields(Context context, int[] iconIds, final EditText[] edViews, TextView[] tvViews,
                                       final View submitButton, final View codeButton) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher is shared by all fields and rechecks every field on each change, so
                // the submit state is right whichever field was edited.
                boolean allFilled = true;
                for (EditText editText : edViews) {
                    allFilled &= editText.length() > 0;
                }
                submitButton.setSelected(allFilled);
                if (codeButton != null) {
                    // The code button depends only on edViews[0].
                    codeButton.setSelected(edViews[0].length() > 0);
                }
            }
        };
        // iconIds, edViews and tvViews are parallel arrays, so iconIds and tvViews must be at
        // least as long as edViews.
        for (int i = 0; i < edViews.length; i++) {
            // The label is copied to a final local because the lambda cannot capture the changing
            // i, and this way each focus listener updates its own label.
            final TextView tvView = tvViews[i];
            edViews[i].setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            edViews[i].setCompoundDrawablePadding(ScreenUtils.dp2px(context, 8));
            edViews[i].setOnFocusChangeListener((v, hasFocus) -> tvView.setSelected(hasFocus));
            // The button states are first computed on the first text change; until then both
            // buttons keep their current selection.
            edViews[i].addTextChangedListener(watcher);
        }
    }

    /** 页面用 JS 与应用交互 */
    public static void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** 打开登录页 */
    public static void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginSMSActivity.class));
    }

    /** 打开登录页，登录成功时以 RESULT_OK 回到 requestCode */
    public static void toLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginSMSActivity.class), requestCode);
    }

    /** 提示 msgResId 后打开登录页 */
    public static void navigateToLoginForResult(Activity activity, int msgResId, int requestCode) {
        showToast(activity, msgResId);
        toLogin(activity, requestCode);
    }

    /** 带公共参数的页面地址 */
    public static String buildUrl(Context context, String url) {
        return UrlBuilder.buildUrl(url, RequestHelper.buildCommonParams());
    }

    /** 带公共参数与用户 encryptId、uid 的页面地址 */
    public static String buildUserUrl(User user, String url) {
        // user must be non-null, and its encryptId and uid are added on top of the common
        // parameters.
        Map<String, Object> params = RequestHelper.buildCommonParams();
        params.put("encryptId", user.encryptId);
        params.put("uid", user.uid);
        return UrlBuilder.buildUrl(url, params);
    }

    /** 打开充值页（WebNewActivity 的 pageid 2） */
    public static void startRecharge(Context context) {
        context.startActivity(new Intent(context, WebNewActivity.class).putExtra("pageid", 2));
    }

    /** 打开 WebNewActivity 的 pageId 页，结果回到 requestCode */
    public static void startRecharge(Context context, int requestCode, int pageId) {
        ((Activity) context).startActivityForResult(new Intent(context, WebNewActivity.class).putExtra("pageid", pageId), requestCode);
    }

    /** 记下设备号（IMEI）与 SIM 卡序列号，没有读手机状态的权限时不记 */
    @SuppressLint("MissingPermission")
    public static void updateDevInfo(Activity activity) {
        // The permission check comes first because getDeviceId and getSimSerialNumber throw
        // SecurityException without it. The SuppressLint only silences the lint warning.
        if (DeviceUtil.hasPermission(activity, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Appending an empty string turns a null id into the text null instead of passing null
            // on.
            ChannelConfig.setDeviceId(activity, tm.getDeviceId() + "");
            ChannelConfig.setSimSerialNumber(activity, tm.getSimSerialNumber() + "");
        }
    }
}
