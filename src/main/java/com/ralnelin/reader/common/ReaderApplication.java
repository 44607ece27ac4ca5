/*
 * The Application subclass records itself as the static instance and sets AppConfig.ROOT_DIR to
 * the files directory, so both can be used only after onCreate. It also holds in-memory sets of
 * opened and downloading book ids, which last only for this process.
 */
package com.ralnelin.reader.common;

import android.app.Application;
import android.graphics.Typeface;

import com.ixrenia.pluto.common.DeviceInfo;
import com.ixrenia.pluto.common.TaskNotifier;

import java.util.HashSet;
import java.util.Set;

public class ReaderApplication extends Application {

    private static ReaderApplication instance;

    /**
     * 检查到的新版本，安装时使用
     */
    public static boolean APK_READ_INSTALL = false;
    public static String APK_READ_INSTALL_URL = "";
    public static String APK_READ_INSTALL_MSG = "";
    public static int APK_READ_INSTALL_CODE = 0;

    /**
     * 本次运行中从书架打开过的书籍id
     */
    public Set<Integer> readBookIds = new HashSet<>();

    /**
     * 正在整本下载的书籍id
     */
    public Set<Integer> downloadingBookIds = new HashSet<>();

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The trailing slash lets callers append subpaths such as bookcon/ directly.
        AppConfig.ROOT_DIR = getFilesDir().getAbsolutePath() + "/";
    }

    public TaskNotifier getAsyncTaskManager() {
        // The notifier comes from DeviceInfo's shared instance.
        return DeviceInfo.getInstance().getNotifier();
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
