/*
 * Callback contract through which a fragment passes its host an intent with a context, a Message,
 * or a list of strings.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

public interface FragmentActionListener {

    void onContextIntent(Context context, Intent intent);

    void onMessage(Message msg);

    void onStringList(ArrayList<String> list);

}
