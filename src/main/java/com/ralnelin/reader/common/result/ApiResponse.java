/*
 * Pairs an integer result code with an optional payload of any type; codes above CODE_BASE name
 * dialog-style choices.
 */
package com.ralnelin.reader.common.result;

public class ApiResponse<T> {
    public int code;

    public static final int CODE_BASE = 10000;

    /**
     * 确认
     */
    public static final int CODE_CONFIRM = CODE_BASE + 1;

    /**
     * 跳过
     */
    public static final int CODE_SKIP = CODE_BASE + 2;

    /**
     * 重试
     */
    public static final int CODE_RETRY = CODE_BASE + 3;

    /**
     * 关闭
     */
    public static final int CODE_CLOSE = CODE_BASE + 4;

    /**
     * Equals 10005, one past CODE_CLOSE, the highest code defined here.
     */
    public static final int CODE_LAST = CODE_BASE + 5;

    public T data;
    public ApiResponse(int code) {

        this.code = code;
    }

    public ApiResponse(int code,T data) {
        this.code = code;
        this.data = data;
    }


}
