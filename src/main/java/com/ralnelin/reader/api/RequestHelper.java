/*
 * Builds a shared map of request parameters from device identifiers, channel, app version and a
 * timestamp, signed with an MD5 over several of those values. It wraps UrlBuilder posts so that
 * callers get objects or lists parsed with Gson. The fetch variants first read a CacheManager
 * entry under the caller's key. Some of them post a cached value to the given Handler, using the
 * given what id, before the network call. After a successful post they overwrite the entry with
 * the raw response body. The MAC lookup picks one of three strategies by Android SDK level.
 */
package com.ralnelin.reader.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.Md5;
import com.ralnelin.reader.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 请求帮助类
 */
public class RequestHelper {

    /**
     * Creates a fresh map on each call. Only UnsupportedEncodingException is caught, and UTF-8 is
     * always supported, so in practice the map is filled completely. A non-numeric user addTime
     * makes Long.valueOf throw NumberFormatException out of this method.
     */
    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        ChannelConfig appConfig = ChannelConfig.getInstance();
        User user = UserDao.getUser(ReaderApplication.getInstance());
        //公共参数
        int versionCodeInt = appConfig.getPackageInfo().versionCode;
        String mid = appConfig.getDeviceId(0);
        String imei = appConfig.getImei();
        String oaid = appConfig.getOaid();
        String mAddress = getMacAddress(ReaderApplication.getInstance());
        String pid = appConfig.getChannelId();
        String androidId = appConfig.getAndroidId();
        String versionCode = appConfig.getPackageInfo().versionName;

        // This is in milliseconds, and it is cut to seconds below. For example, 1234567890123
        // becomes "1234567890". The cut must happen before the signature is built, because the
        // same string is both signed and sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String isNewUser = "0";
        long now = DateUtil.nowSeconds();

        // isNewUser stays "0" when there is no stored user or addTime is empty. It becomes "1"
        // only when DateUtil.daysBetween reports no more than 0 days between now and addTime.
        // addTime is taken as seconds, which is why it is multiplied by 1000 like now.
        if (user != null) {
            if (TextUtils.isEmpty(user.getAddTime()) || user.getAddTime() == null) {

            } else {
                if ((DateUtil.daysBetween(now * 1000, Long.valueOf(user.getAddTime()) * 1000) > 0)) {
                    isNewUser = "0";
                } else {
                    isNewUser = "1";
                }
            }
        }

        if (timestamp.length() >= 10) {
            timestamp = timestamp.substring(0, 10);
        }
        // The first timestamp ever built is stored under USER_CONFIG/imeiTime. Every later call
        // reuses it, so this value stays fixed while the timestamp moves.
        String imeiTime = PrefsUtil.getString(ReaderApplication.getInstance(), "USER_CONFIG", "imeiTime", "");
        if (TextUtils.isEmpty(imeiTime)) {
            PrefsUtil.putString(ReaderApplication.getInstance(), "USER_CONFIG", "imeiTime", timestamp);
            imeiTime = timestamp;
        }

        // Falls back to 1 when the preference has never been written.
        int sex = PrefsUtil.getInt(ReaderApplication.getInstance(), "BOOK_COLLECT_SEX_INT", 1);


        try {

            // The signature covers pid, imei, the numeric versionCode and the truncated timestamp.
            // signFromParams can rebuild it from this same map.
            params.put("pass", createSign(pid, imei, versionCodeInt, timestamp));
            params.put("pid", pid);
            params.put("app_ad_id", "10013");
            params.put("mid", mid);

            params.put("imei", imei);
            params.put("oaid", oaid);
            params.put("timestamp", timestamp);
            params.put("imeiTime", imeiTime);
            params.put("versionCode", versionCodeInt);
            params.put("versionName", versionCode);
            params.put("", URLEncoder.encode(mAddress, "utf-8"));
            params.put("", URLEncoder.encode(androidId, "utf-8"));
            params.put("", sex);
            params.put("isNew", isNewUser);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns a new map each time, so callers may add or change entries without affecting other
     * requests.
     */
    public static Map<String, Object> getCommonParams() {
        return buildCommonParams();
    }

    /****
     * 创建签名
     */
    private static String createSign(String pid, String imei, int versionCode, String timestamp) {
        // The parts are joined without separators, and the int is turned into decimal text. For
        // example, pid "7", imei "abc", versionCode 12 and timestamp "1234567890" give
        // "7abc121234567890". A null pid or imei becomes the text "null" through Java string
        // concatenation.
        String streamLine = pid + imei + versionCode + timestamp + "";
        Md5 md5 = new Md5();
        return md5.encode(streamLine);
    }


    /**
     * Expects a map shaped like buildCommonParams output. pid, imei and timestamp must be Strings,
     * and versionCode must be an Integer. A missing versionCode throws NullPointerException on
     * unboxing; a wrong type throws ClassCastException.
     */
    public static String signFromParams(Map<String, Object> params) {
        String pid = (String) params.get("pid");
        String imei = (String) params.get("imei");
        String timestamp = (String) params.get("timestamp");
        return createSign(pid, imei, (int) params.get("versionCode"), timestamp);
    }


    /***
     * 获取对象
     */
    public static <T> T fetchObject(String url, Map<String, Object> params, String cacheKey, Handler handler, int whatId, Class<T> tClass) {
        // The cache counts as fresh for 120 seconds, matching the minute * 60 conversion used by
        // the expiry variants. The return is null when offline, when the post fails or when the
        // server reports failure. The Handler may already have received the cached object in those
        // cases, so callers can get a message and a null return from one call.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        T t = null;
        try {
            //缓存有效
            if (!cache.isCacheExpired(cacheKey, 120)) {
                json = cache.get(cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //先使用缓存的
        Gson g = new Gson();
        if (!StringUtils.isEmpty(json)) {
            try {
                t = g.fromJson(json, tClass);
                if (t != null) {
                    // Sent before the network call so the cached data can be shown at once. The
                    // Handler must be non-null whenever a fresh cache entry parses.
                    handler.obtainMessage(whatId, t).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            // An AppException is logged and treated the same as a null result.
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        // The cache is overwritten with the raw content even when Gson fails on it. In that case t
        // is left as whatever the cache parse produced.
        if (result.success && result.content != null && !result.content.equals("")) {
            try {
                t = g.fromJson(result.content, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        } else {
            return null;
        }
    }


    /****
     * 获取列表
     */
    public static <T> List<T> fetchList(String url, Map<String, Object> params, String cacheKey, Handler handler, int whatId, Class<T> tClass) {
        // Same flow as fetchObject, but the body must be a JSON array. The list starts empty and
        // non-null, so a fresh cache entry that holds no elements still produces a message
        // carrying an empty list.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        List<T> list = new ArrayList<T>();
        try {
            //缓存有效
            if (!cache.isCacheExpired(cacheKey, 120)) {
                json = cache.get(cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //先使用缓存的
        Gson g = new Gson();
        // The bracket check only filters cheaply. Text that contains brackets but is not an array
        // still reaches JSONArray, which throws JSONException; that exception is logged.
        if (!StringUtils.isEmpty(json) && json.contains("[") && json.contains("]")) {
            try {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString gives each element back as JSON text, which Gson then parses
                        // into tClass on its own. A Gson syntax error is not a JSONException. It
                        // escapes to the outer catch, so the Handler message is skipped.
                        T obj = g.fromJson(jsonArray.getString(i), tClass);
                        list.add(obj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    handler.obtainMessage(whatId, list).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }

        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        // If the body has no brackets, the list parsed from the cache, or the empty initial list,
        // is returned. The cache is still overwritten with that body.
        if (result.success && result.content != null && !result.content.equals("")) {
            if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
                try {
                    // A new list, so items from the cache are not mixed with items from the
                    // response.
                    list = new ArrayList<T>();
                    try {
                        JSONArray jsonArray = new JSONArray(result.content);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            T obj = g.fromJson(jsonArray.getString(i), tClass);
                            list.add(obj);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return null;
        }
    }


    /****
     * 获取列表（缓存时间以分钟计）
     */
    public static <T> List<T> fetchListWithExpiry(String url, Map<String, Object> params, String cacheKey, Handler handler, int whatId, int minute, Class<T> tClass) {
        // Reads the entry whatever its age. Freshness is checked only when deciding whether to
        // post it to the Handler. For example, minute = 5 allows 300 seconds. A stale entry is
        // parsed and then dropped.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        List<T> list = new ArrayList<T>();
        try {
            json = cache.get(cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //先使用缓存的
        Gson g = new Gson();
        if (!StringUtils.isEmpty(json) && json.contains("[") && json.contains("]")) {

            try {

                try {
                    JSONArray jsonArray = new JSONArray(json);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        T obj = g.fromJson(jsonArray.getString(i), tClass);
                        list.add(obj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike fetchList, an empty parsed list is not sent to the Handler.
                if (list != null && !list.isEmpty()) {
                    //缓存有效
                    if (!cache.isCacheExpired(cacheKey, minute * 60)) {
                        handler.obtainMessage(whatId, list).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }


        // The return rules match fetchList. The result is null when offline, on failure or on an
        // unsuccessful result. It is the cached list when the body lacks brackets, and the
        // response list otherwise.
        if (result.success && result.content != null && !result.content.equals("")) {
            if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
                try {
                    list = new ArrayList<T>();
                    try {
                        JSONArray jsonArray = new JSONArray(result.content);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            T obj = g.fromJson(jsonArray.getString(i), tClass);
                            list.add(obj);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return null;
        }
    }


    /***
     * 获取列表（缓存时间120秒）
     */
    public static <T> List<T> fetchListCached(String url, Map<String, Object> params, String cacheKey, Class<T> tClass) {

        // Never returns null. When offline, when the post fails, or when the result is
        // unsuccessful, the list parsed from a cache entry fresher than 120 seconds is returned,
        // or an empty list if there is none.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        List<T> list = new ArrayList<T>();
        try {
            //缓存有效
            if (!cache.isCacheExpired(cacheKey, 120)) {
                json = cache.get(cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //先使用缓存的
        Gson g = new Gson();
        if (!StringUtils.isEmpty(json) && json.contains("[") && json.contains("]")) {
            try {

                try {
                    JSONArray jsonArray = new JSONArray(json);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        T obj = g.fromJson(jsonArray.getString(i), tClass);
                        list.add(obj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logged on every call, whether or not the cache parse had problems.
        LogUtils.log("JSON", "出现问题继续执行");
        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return list;
        }
        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return list;
        }
        if (result.success && result.content != null && !result.content.equals("")) {
            try {
                if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
                    try {
                        // Clears the cached items in place so that the returned list holds only
                        // the response items. If parsing stops partway, the elements added so far
                        // remain.
                        list.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(result.content);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                T obj = g.fromJson(jsonArray.getString(i), tClass);
                                list.add(obj);
                            }

                        } catch (JSONException e) {
                            // Logs the whole raw response, not the stack trace.
                            LogUtils.error("JSON ARRAY EROR--->", result.content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An empty result list does not replace the cache, so a cached non-empty list
                // survives an empty or unparsable response.
                if (!list.isEmpty()) {
                    cache.put(cacheKey, result.content);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return list;
        }
    }


    /***
     * 获取对象（缓存时间120秒）
     */
    public static <T> T fetchObjectCached(String url, Map<String, Object> params, String cacheKey, Class<T> tClass) {
        // Falls back to the object parsed from a cache entry fresher than 120 seconds. That
        // fallback is used when offline, when the post fails or when the result is unsuccessful.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        T t = null;
        try {
            //缓存有效
            if (!cache.isCacheExpired(cacheKey, 120)) {
                json = cache.get(cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //先使用缓存的
        Gson g = new Gson();
        if (!StringUtils.isEmpty(json)) {
            try {
                t = g.fromJson(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return t;
        }
        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return t;
        }
        // If Gson throws on the response, the assignment never happens. t then keeps the cached
        // object, while the cache is still overwritten with the unparsable body.
        if (result.success && result.content != null && !result.content.equals("")) {
            try {
                t = g.fromJson(result.content, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        } else {
            return t;
        }
    }


    /****
     * 获取对象（缓存时间以分钟计）
     */
    public static <T> T fetchObjectWithExpiry(String url, Map<String, Object> params, String cacheKey, Handler handler, int whatId, int minute, Class<T> tClass) {
        // Reads the entry whatever its age. It is sent to the Handler only if it parsed and is no
        // older than minute * 60 seconds. It is still returned as the fallback when offline or
        // when the request fails, even if stale.
        CacheManager cache = CacheManager.getInstance();
        String json = null;
        T t = null;
        try {
            json = cache.get(cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //先使用缓存的
        Gson g = new Gson();
        if (!StringUtils.isEmpty(json)) {
            try {
                t = g.fromJson(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (t != null) {
            //缓存有效
            if (!cache.isCacheExpired(cacheKey, minute * 60)) {
                handler.obtainMessage(whatId, t).sendToTarget();
            }
        }

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return t;
        }

        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return t;
        }
        if (result.success && result.content != null && !result.content.equals("")) {
            try {
                t = g.fromJson(result.content, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return t;
        } else {
            return t;
        }
    }


    /***
     * 请求对象（无缓存）
     */
    public static <T> T requestObject(String url, Map<String, Object> params, Class<T> tClass) {
        // No cache and no Handler are involved. The result is null when offline, when the post
        // fails or when the result is unsuccessful. It is also null when Gson cannot parse a
        // successful body, since t stays null.
        T t = null;
        Gson g = new Gson();

        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            result = UrlBuilder.post(url, params, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        if (result.success && result.content != null && !result.content.equals("")) {
            try {
                t = g.fromJson(result.content, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return t;
        } else {
            return null;
        }
    }


    /****
     * 请求列表（无缓存）
     */
    public static <T> List<T> requestList(String url, Map<String, Object> params, Class<T> tClass) {
        // The post goes through requestResult, which passes false as UrlBuilder's last flag where
        // the fetch methods pass true. The result is null when there is no result, it is
        // unsuccessful, or the body is empty. A body without brackets gives an empty list.
        Result result = requestResult(url, params);
        if (result == null || !result.success || StringUtils.isEmpty(result.content)) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        if (result.content.contains("[") && result.content.contains("]")) {
            Gson g = new Gson();
            try {
                JSONArray jsonArray = new JSONArray(result.content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Only JSONException is caught here. A Gson syntax error on an element
                    // propagates to the caller.
                    list.add(g.fromJson(jsonArray.getString(i), tClass));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /****
     * 请求结果
     */
    public static Result requestResult(String url, Map<String, Object> params) {
        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            // Returns null without trying the post when the network is unavailable.
            return null;
        }
        Result result = null;
        try {
            // The Result is returned whether or not its success flag is set. The caller must check
            // success and content itself.
            result = UrlBuilder.post(url, params, true, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        return result;
    }


    /****
     * 带文件请求，返回成功结果
     */
    public static Result requestWithFiles(String url, Map<String, Object> params, Map<String, File> files) {
        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            // Multipart variant. The files map goes to UrlBuilder.postFiles alongside the params.
            result = UrlBuilder.postFiles(url, params, files, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        // A result is returned only when it succeeded and its content is non-empty; any other
        // outcome gives null.
        if (result.success && result.content != null && !result.content.equals("")) {
            return result;
        } else {
            return null;
        }
    }

    /***
     * 请求成功结果
     */
    public static Result requestSuccessResult(String url, Map<String, Object> params) {
        //网络不可用
        if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
            return null;
        }
        Result result = null;
        try {
            // Posts through the file upload path with no files. Unlike requestWithFiles, a
            // successful result with empty content is still returned.
            result = UrlBuilder.postFiles(url, params, null, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        if (!result.success) {
            return null;
        }
        return result;
    }


    /**
     * 兼容各个系统获取Mac地址方法
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        // SDK below 23 uses WifiInfo, SDK 23 alone reads the sysfs address file, and 24 or higher
        // scans network interfaces.
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= 23 && android.os.Build.VERSION.SDK_INT < 24) {
            macAddress = readWlanAddressFile();
        } else if (Build.VERSION.SDK_INT >= 24) {
            macAddress = getWlanInterfaceMac();
        }

        // Each way can come back null (no wifi info, an empty address file); the encoders take "".
        return macAddress == null ? "" : macAddress;
    }

    /**
     * 6.0以下使用WifiInfo.getMacAddress()获取Mac地址
     */
    @SuppressWarnings("static-access")
    private static String getWifiMacAddress(Context context) {
        // Returns "" for a missing context or WifiManager, but null when no connection info is
        // available. getMacAddress turns that null into "".
        if (context == null) {
            return "";
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = null;
        try {
            // Any exception from the system service is swallowed and handled as if there were no
            // connection info.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            // ignore
        }
        if (info == null) {
            return null;
        }
        String macAddress = info.getMacAddress();

        if (!TextUtils.isEmpty(macAddress)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device's default locale.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }


    /**
     * 6.0，从wlan0地址文件读取Mac地址
     */
    public static String readWlanAddressFile() {
        // Gives "" when the file cannot be read. readLine returns null for an empty file, and
        // getMacAddress maps that to "".
        String macAddress = "";
        BufferedReader bufferedReader = null;
        try {
            // Only the first line of the wlan0 address file is read.
            bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macAddress = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 7.0及以上，从wlan0网络接口获取Mac地址
     */
    private static String getWlanInterfaceMac() {
        try {
            // If the platform returns null for the interface list, Collections.list throws. The
            // generic catch below then yields "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // The first interface named wlan0, in any letter case, decides the result. Any
                // other interface is ignored.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardWareAddress = networkInterface.getHardwareAddress();
                    // An interface without a hardware address gives "" rather than continuing the
                    // search.
                    if (hardWareAddress == null) {
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte anMacByte : hardWareAddress) {
                        stringBuilder.append(String.format("", anMacByte));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or the lookup threw.
        return "";
    }

}
