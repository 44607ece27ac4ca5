// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.media;

/**
 * A web page to share: its URL, title, description and thumbnail. The stand-in share sends
 * nothing, so none of it is kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
