/*
 * Wraps a lower-level cause as a checked request failure.
 */
package com.ralnelin.reader.common;

/**
 * 请求异常
 */
public class AppException extends Exception {

    public AppException(Throwable cause) {
        super(cause);
    }
}
