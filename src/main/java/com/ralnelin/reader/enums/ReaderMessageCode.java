/*
 * Defines the integer "what" codes that the reading screen passes through its Handler, and turns a
 * code back into a readable name.
 */
package com.ralnelin.reader.enums;

/**
 * 阅读界面Handler信息
 */
public class ReaderMessageCode {
    //书本设置
    public final static int SETTING = 1;
    /**
     * Values run from 1 to 9 with no repeats; they must stay distinct, because nameOf switches on
     * them and duplicate case labels would not compile.
     */
    public final static int SETTING_HIDDEN = 8;
    public final static int FIRST_OPEN_PAGE = 2;//首次打开
    public final static int PRE_PAGE = 3;//上一页
    public final static int NEXT_PAGE = 4;//下一页
    public final static int READ_OVER = 5;//阅读完毕
    public final static int REFRESH = 6;
    public final static int JUMP_MENU = 7;
    public final static int LOADING = 9;

    /**
     * The name is chosen by the switch, and any unlisted value keeps the default, e.g. 42 gives
     * "unknown value:42". The text is not always the constant's name: 8 yields "SETTING_HIDDLE"
     * and 9 yields "Loading".
     */
    public static String nameOf(int code) {
        String ret = "unknown value:" + Integer.toString(code);
        switch (code) {
            case SETTING:
                ret = "SETTING";
                break;
            case FIRST_OPEN_PAGE:
                ret = "FIRST_OPEN_PAGE";
                break;
            case PRE_PAGE:
                ret = "PRE_PAGE";
                break;
            case NEXT_PAGE:
                ret = "NEXT_PAGE";
                break;
            case READ_OVER:
                ret = "READ_OVER";
                break;
            case REFRESH:
                ret = "REFRESH";
                break;
            case JUMP_MENU:
                ret = "JUMP_MENU";
                break;
            case SETTING_HIDDEN:
                ret = "SETTING_HIDDLE";
                break;
            case LOADING:
                ret = "Loading";
                break;
        }
        return ret;
    }

}
