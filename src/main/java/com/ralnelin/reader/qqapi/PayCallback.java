/*
 * Lets a screen hear that a QQ wallet payment succeeded; failures are not reported.
 */
package com.ralnelin.reader.qqapi;

/**
 * QQ wallet payment result, handed on by CallbackActivity.
 */
public interface PayCallback {

    void onPaySuccess();

}
