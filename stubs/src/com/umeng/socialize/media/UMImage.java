// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by URL. The stand-in share sends nothing, so it is not kept.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
