/*
 * Counts down 60 seconds in one-second ticks on a text button, disabling it and showing the
 * remaining seconds, then restores the label it had at construction; start begins the count.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时，倒计时期间按钮不可点
 */
public class AuthCodeCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final CharSequence buttonText;

    public AuthCodeCountDownTimer(Context context, TextView button) {
        super(60 * 1000, 1000);
        this.button = button;
        this.buttonText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds rounded down, e.g. 59400 ms shows 59s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(buttonText);
    }
}
