/*
 * The four day arrays are all read with the same theme index, so they must keep the same length
 * and order. With length 3, index 3 throws ArrayIndexOutOfBoundsException. The night values are
 * single ints used in place of any indexed entry.
 */
package com.ralnelin.reader.been.setting;

/**
 * 阅读主题颜色（ARGB），下标为主题索引；夜间主题单独给出
 */
public class ReadBg {

    public static final int[] TEXT_COLORS = {0xff000000, 0xff2b3a2c, 0xff4a3c2a};
    public static final int[] BG_COLORS = {0xfff0f0f0, 0xffcce8cf, 0xfff3e6c8};
    public static final int[] OTHER_COLORS = {0xff000000, 0xff5f7561, 0xff8a7758};
    public static final int[] TITLE_COLORS = {0xff000000, 0xff2b3a2c, 0xff4a3c2a};

    public static final int NIGHT_TEXT_COLORS = 0xff7a7a7a;
    public static final int NIGHT_BG_COLORS = 0xff1b1b1b;
    public static final int NIGHT_OTHER_COLORS = 0xff555555;
    public static final int NIGHT_TITLE_COLORS = 0xff8a8a8a;
}
