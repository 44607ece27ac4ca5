/*
 * Common request result with a success flag, code, error message and a content string, which
 * UpdateApp parses as JSON.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 公共返回结果对象
 */
public class Result implements Serializable {

    ///1成功 0失败
    private int succ;
    public boolean success;
    public String code;
    public String errorMsg;
    public String content;

    @Override
    public String toString() {
        // Reflection prints every field, the private succ included.
        return ToStringBuilder.reflectionToString(this);
    }
}
