/*
 * Shows a countdown in days, hours, minutes and seconds as eight single-digit text views, stepping
 * it down once per second. setSeconds or setTime splits a duration into digits and writes them to
 * the views. startTimer runs a Timer whose background task posts a message to handler, and handler
 * calls tick. tick reads the digits back from the views, so their text is the running state. It
 * stops the timer once every digit has borrowed.
 */
package com.ralnelin.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.reader.R;

import java.util.Timer;
import java.util.TimerTask;

public class RushBuyCountDownTimerView extends LinearLayout {

    private Context context;
    // 小时的十位数
    private TextView hourDecadeView;
    // 小时的个位数
    private TextView hourUnitView;

    // 天的十位数
    private TextView dayDecadeView;
    // 天的个位数
    private TextView dayUnitView;
    // 分的十位数
    private TextView minuteDecadeView;
    // 分的个位数
    private TextView minuteUnitView;
    // 秒的十位数
    private TextView secondDecadeView;
    // 秒的个位数
    private TextView secondUnitView;


    // 小时的十位数
    private int hourDecadeValue;
    // 小时的个位数
    private int hourUnitValue;

    // 天的十位数
    private int dayDecadeValue;
    // 天的个位数
    private int dayUnitValue;


    // 分的十位数
    private int minuteDecadeValue;
    // 分的个位数
    private int minuteUnitValue;
    // 秒的十位数
    private int secondDecadeValue;
    // 秒的个位数
    private int secondUnitValue;
    //定时器
    private Timer timer;

    /**
     * Built without a Looper argument, so tick runs on the thread that created the view; the Timer
     * thread only posts empty messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tick();
        }
    };


    public RushBuyCountDownTimerView(Context context) {
        super(context);
        this.context = context;
        // With this as the root the layout is attached here and inflate returns the root, so the
        // lookups below search this view.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_countdowntimer, this);
        hourDecadeView = view.findViewById(R.id.tv_hour_decade);
        hourUnitView = view.findViewById(R.id.tv_hour_unit);
        dayDecadeView = view.findViewById(R.id.tv_day_decade);
        dayUnitView = view.findViewById(R.id.tv_day_unit);
        minuteDecadeView = view.findViewById(R.id.tv_min_decade);
        minuteUnitView = view.findViewById(R.id.tv_min_unit);
        secondDecadeView = view.findViewById(R.id.tv_sec_decade);
        secondUnitView = view.findViewById(R.id.tv_sec_unit);
    }

    /**
     * 开启、启动计时器
     */
    public void startTimer() {
        // A running timer is kept rather than a second one being started. stopTimer nulls the
        // field, so a later call can start again.
        if (null == timer) {
            timer = new Timer();
            // The zero delay makes the first tick run at once: after setSeconds(90), which shows
            // 01 minute 30, starting the timer shows 01 29 almost immediately.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * 取消计时器
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 给定秒数，格式化输出
     */
    public void setSeconds(int seconds) {
        // Example: 90061 gives 1 second and 1501 minutes, then 25 hours and 1 day; the modulo
        // steps cut these to 1 minute and 1 hour. Negative input leaves a negative remainder,
        // which setTime rejects.
        int restSeconds = seconds % 60;
        int restMinute = seconds / 60;
        int restHour = restMinute / 60;
        int restDay = restHour / 24;
        restMinute = restMinute % 60;
        restHour = restHour % 24;
        this.setTime(restDay, restHour, restMinute, restSeconds);
    }

    /**
     * 设定天时分秒
     *
     * @param restDay    天
     * @param restHour   小时
     * @param restMinute 分
     * @param restSecond 秒
     */
    public void setTime(int restDay, int restHour, int restMinute,
                        int restSecond) {
        if (restDay < 0 || restHour < 0 || restHour >= 24 || restMinute < 0
                || restMinute >= 60 || restSecond < 0 || restSecond >= 60) {
            throw new RuntimeException(
                    "Time format is error,please check out your code");
        }
        dayDecadeValue = restDay / 10;
        dayUnitValue = restDay - 10 * dayDecadeValue;
        hourDecadeValue = restHour / 10;
        hourUnitValue = restHour % 10;
        minuteDecadeValue = restMinute / 10;
        minuteUnitValue = restMinute % 10;
        secondDecadeValue = restSecond / 10;
        secondUnitValue = restSecond % 10;

        refreshDisplay();
    }

    /**
     * Only setTime calls this. tick edits the views directly and leaves the int fields alone, so
     * after a tick those fields no longer match the display.
     */
    private void refreshDisplay() {
        dayDecadeView.setText("" + dayDecadeValue);
        dayUnitView.setText("" + dayUnitValue);
        hourDecadeView.setText("" + hourDecadeValue);
        hourUnitView.setText("" + hourUnitValue);
        minuteDecadeView.setText("" + minuteDecadeValue);
        minuteUnitView.setText("" + minuteUnitValue);
        secondDecadeView.setText("" + secondDecadeValue);
        secondUnitView.setText("" + secondUnitValue);
    }

    /**
     * 计时方法
     *
     * @return 始终为 false
     */
    public Boolean tick() {
        // 从秒的个位开始逐位减一，只有借位时才继续处理更高一位；所有位都借位说明计时结束
        if (decrementWrapToNine(secondUnitView) && decrementWrapToFive(secondDecadeView)
                && decrementWrapToNine(minuteUnitView) && decrementWrapToFive(minuteDecadeView)
                && ("0".equals(hourDecadeView.getText().toString()) ? decrementWrapToThree(hourUnitView) : decrementWrapToNine(hourUnitView)) && decrementWrapToTwo(hourDecadeView)
                && decrementWrapToNine(dayUnitView) && decrementWrapToNine(dayDecadeView)) {
            // Reached only when the day tens digit borrowed too, meaning the display was all zeros
            // before this tick; the wrapped digits are replaced with zeros.
            dayDecadeView.setText("0");
            dayUnitView.setText("0");
            hourDecadeView.setText("0");
            hourUnitView.setText("0");
            minuteDecadeView.setText("0");
            minuteUnitView.setText("0");
            secondDecadeView.setText("0");
            secondUnitView.setText("0");
            // 取消计时器
            stopTimer();
            return false;
        }
        return false;
    }

    /**
     * Each helper subtracts one from the digit in the view. If the result goes below zero, it
     * writes the wrap value and returns true so tick moves to the next higher digit. Wrapping to 5
     * suits the tens of seconds and minutes, as in :00 to :59.
     */
    private boolean decrementWrapToFive(TextView view) {
        // The view must already hold an integer, or Integer.valueOf throws NumberFormatException.
        int value = Integer.valueOf(view.getText().toString());
        value = value - 1;
        if (value < 0) {
            view.setText(5 + "");
            return true;
        }
        view.setText("" + value);
        return false;
    }

    private boolean decrementWrapToNine(TextView view) {
        int value = Integer.valueOf(view.getText().toString());
        value = value - 1;
        if (value < 0) {
            view.setText(9 + "");
            return true;
        }
        view.setText("" + value);
        return false;
    }

    /**
     * Used for the hour units only when the hour tens digit is 0: borrowing from 00 gives 23, so
     * the units wrap to 3 and decrementWrapToTwo sets the tens to 2. With tens 1 or 2 the units
     * wrap to 9, so 10 becomes 09.
     */
    private boolean decrementWrapToThree(TextView view) {
        int value = Integer.valueOf(view.getText().toString());
        value = value - 1;
        if (value < 0) {
            view.setText(3 + "");
            return true;
        }
        view.setText("" + value);
        return false;
    }

    private boolean decrementWrapToTwo(TextView view) {
        int value = Integer.valueOf(view.getText().toString());
        value = value - 1;
        if (value < 0) {
            view.setText(2 + "");
            return true;
        }
        view.setText("" + value);
        return false;
    }

}
