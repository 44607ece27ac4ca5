package com.ralnelin.reader.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用外部目录中的文件及其 content:// 地址（授权为 包名 + ".provider"）
 */
public class FileUriHelper {

    private final Context context;

    private FileUriHelper(Context context) {
        // Only the application context is kept, so a helper built from an Activity does not hold
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public static FileUriHelper getInstance(Context context) {
        return new FileUriHelper(context);
    }

    /** 应用外部图片目录下的文件 */
    public File getFileInExternalDir(String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    }

    public Uri getContentUri(File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
