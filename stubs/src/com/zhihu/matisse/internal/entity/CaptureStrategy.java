// Stand-in for Matisse (com.zhihu.matisse image picker): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored: a public or private dir, shared through
 * the FileProvider with this authority. The stand-in picker takes no photos, so it is not kept.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
