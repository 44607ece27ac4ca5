/*
 * Reports the outcome of a share through the social sharing library as a short toast and a log
 * line. Each result formats the umengShareSuccess, umengShareError or umengShareCancel string with
 * the share target.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResultListener implements UMShareListener {
    private Context context;
    public ShareResultListener(Context context){
        this.context = context;
    }
    /**
     * Nothing is shown when a share starts; only final outcomes produce a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The share target is passed as a format argument, so its string form appears in the text.
        String showText = context.getString(R.string.umengShareSuccess, share_media);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        LogUtils.logFormat("showText:%s", new Object[]{showText});
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // A message is appended on its own line. For example, "timeout" becomes "\ntimeout", and a
        // null throwable or empty message adds nothing.
        String message = "";
        if (throwable != null) {
            message = throwable.getMessage();
        }
        if (!TextUtils.isEmpty(message)) {
            message = "\n" + message;
        }
        String showText = context.getString(R.string.umengShareError, share_media, message);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        LogUtils.logFormat("showText:%s", new Object[]{showText});
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        String showText = context.getString(R.string.umengShareCancel, share_media);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        LogUtils.logFormat("showText:%s", new Object[]{showText});
    }
}
