/*
 * Handles a tapped push notification. After the base class delivers the message intent, a
 * background thread waits half a second, parses the JSON in the "body" extra into a UMessage, and
 * branches on its after_open value. Two of the four open types start another activity flagged with
 * EXTRA_UMENG_WAKE and then finish this one. The other two leave this splash-layout activity on
 * screen.
 */
package com.ralnelin.reader.activity.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengNotifyCallBackActivity extends UmengNotifyClickActivity {
    private static String TAG = UMengNotifyCallBackActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_splash);
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        // Parsing and launching run off the main thread after a 500 ms sleep. An interrupt or
        // malformed body JSON is only printed, and then no activity is started.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                    String body = intent.getStringExtra("body");
                    Log.i(TAG, body);
                    UMessage msg = null;
                    msg = new UMessage(new JSONObject(body));
                    // activity holds a class name string that only the go_activity branch uses.
                    String activity = msg.activity;
                    Log.i(TAG, activity);
                    String after_open = msg.after_open;
                    Log.i(TAG, after_open);
                    Map<String, String> extra = msg.extra;
                    // after_open is compared with the enum constant names, so it must match one
                    // exactly, for example "go_app". Any other value falls through every branch
                    // and nothing happens.
                    if (after_open.equals(OpenType.go_app.toString())) {//打开应用：跳转到启动页
                        Intent intent2 = new Intent();
                        intent2.setComponent(new ComponentName(UMengNotifyCallBackActivity.this, WelcomeActivity.class));
                        intent2.putExtra("EXTRA_UMENG_WAKE", true);
                        startActivity(intent2);
                        finish();
                    } else if (after_open.equals(OpenType.go_activity.toString())) {//启动指定的Activity，并传递扩展参数

                        Intent intent2 = new Intent();
                        // The class name is resolved against this app's own package, so
                        // msg.activity must be a fully qualified class inside it.
                        intent2.setComponent(new ComponentName(UMengNotifyCallBackActivity.this, activity));
                        Bundle bundle = new Bundle();
                        // Only one extra is forwarded. A book id wins over a page URL when both
                        // are present, and with neither the bundle goes out empty.
                        if (extra.get("EXTRA_UMENG_BOOK_ID") != null) {
                            Log.i(TAG, extra.get("EXTRA_UMENG_BOOK_ID"));
                            bundle.putString("EXTRA_UMENG_BOOK_ID", extra.get("EXTRA_UMENG_BOOK_ID"));
                        } else if (extra.get("EXTRA_UMENG_PAGE_URL") != null) {
                            Log.i(TAG, extra.get("EXTRA_UMENG_PAGE_URL"));
                            bundle.putString("EXTRA_UMENG_PAGE_URL", extra.get("EXTRA_UMENG_PAGE_URL"));
                        }
                        intent2.putExtras(bundle);
                        intent2.putExtra("EXTRA_UMENG_WAKE", true);

                        startActivity(intent2);
                        finish();
                    } else if (after_open.equals(OpenType.go_custom.toString())) {//自定义打开：不做处理
                    } else if (after_open.equals(OpenType.go_url.toString())) {//打开链接：不做处理
                    }
                } catch (InterruptedException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    //    开启类型枚举，对应msg.after_open字段
    public enum OpenType{
        go_app,
        go_url,
        go_activity,
        go_custom
    }
}
