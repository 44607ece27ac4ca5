// Stand-in for Matisse (com.zhihu.matisse image picker): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored: a public or private dir, shared through
 * the FileProvider with this authority.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
