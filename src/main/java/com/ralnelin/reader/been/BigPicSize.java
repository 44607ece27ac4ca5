/*
 * Plain data holder pairing a size string with an isChange flag.
 */
package com.ralnelin.reader.been;

public class BigPicSize {
    public boolean isChange;
    public String size;
}
