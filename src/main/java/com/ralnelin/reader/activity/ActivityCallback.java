/*
 * Contract for passing an activity a ready intent with its context, a selected string list, or a
 * message.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

public interface ActivityCallback {
    void onIntentReady(Context context, Intent intent);

    void onStringsSelected(ArrayList<String> tags);

    void onMessage(Message message);
}
