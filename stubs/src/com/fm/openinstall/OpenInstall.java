// Stand-in for the OpenInstall SDK (com.fm.openinstall): only the members this app calls.
package com.fm.openinstall;

import android.content.Intent;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/**
 * The stand-in has no link service behind it, so every wake-up reports no parameters.
 */
public final class OpenInstall {

    private OpenInstall() {
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (adapter != null) {
            adapter.onWakeUp(new AppData("", ""));
        }
    }
}
