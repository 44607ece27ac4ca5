/*
 * String helpers for the reader: JSON through one shared Gson, URL encoding, length checks,
 * parsing and formatting of second counts, truncation, and separating a line's text from its line
 * break for justified layout. Most of them turn bad input into null, 0 or an empty string instead
 * of throwing.
 */
package com.ralnelin.reader.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 主角名字的最大长度 */
    private static final int NAME_MAX_LENGTH = 10;

    /**
     * Gson is thread-safe, so this one instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** 解析失败返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /** UTF-8 URL 编码 */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            // UTF-8 is supported on every Java platform, so the fallback that returns str
            // unencoded does not run in practice; spaces encode as "+".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static boolean isOverLimit(String str) {
        // str must not be null; a name of 11 characters is over the limit, one of 10 is not.
        return str.length() > NAME_MAX_LENGTH;
    }

    public static boolean isShorterThan(String str, int length) {
        return str.length() < length;
    }

    /** 秒数字符串转为秒，无法解析时为 0 */
    public static long parseTime(String seconds) {
        try {
            // trim lets " 90 " parse as 90, while null or text such as "1.5" gives 0.
            return Long.parseLong(seconds.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** 按格式输出秒数表示的时间 */
    public static String formatTime(long seconds, String pattern) {
        // Seconds are scaled to milliseconds first, e.g. 90 becomes 90000.
        return DateUtil.getFormat(pattern).format(seconds * 1000);
    }

    /** 超出长度时截断并加省略号 */
    public static String ellipsize(String str, int maxLength) {
        if (str == null || str.length() <= maxLength) {
            return str == null ? "" : str;
        }
        // "abcdef" with maxLength 4 gives "abcd...", so the three dots go beyond maxLength.
        return str.substring(0, maxLength) + "...";
    }

    /** 段落中间的行两端对齐，段落末行（带换行）不对齐 */
    public static boolean needsJustify(String line) {
        return !TextUtils.isEmpty(line) && !line.contains("\n");
    }

    /** 拆分段落：[0] 去掉行尾换行的内容，[1] 行尾的换行符 */
    public static String[] splitLine(String paragraph) {
        String lineEnd = "";
        // "\r\n" is tested before "\n", because the other order would leave "\r" in the text;
        // "abc\r\n" gives ["abc", "\r\n"].
        if (paragraph.endsWith("\r\n")) {
            lineEnd = "\r\n";
        } else if (paragraph.endsWith("\n")) {
            lineEnd = "\n";
        }
        return new String[]{paragraph.substring(0, paragraph.length() - lineEnd.length()), lineEnd};
    }
}
