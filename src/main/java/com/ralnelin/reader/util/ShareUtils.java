/*
 * Opens the share panel of the socialize library for one web page. The page becomes a UMWeb
 * carrying the title, the description and a thumbnail built from webface. It is offered on five
 * targets, and the outcome goes to a ShareResultListener bound to the activity.
 */
package com.ralnelin.reader.util;

import android.app.Activity;

import com.ralnelin.reader.listener.ShareResultListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享（友盟分享面板）
 */
public class ShareUtils {

    /** 分享网页，结果用 ShareResultListener 提示 */
    public static void shareWebPageWithDefaultListener(Activity activity, String url, String webface, String title, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(new UMImage(activity, webface));
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new ShareResultListener(activity))
                .open();
    }
}
