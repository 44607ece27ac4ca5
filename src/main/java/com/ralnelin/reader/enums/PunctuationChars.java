/*
 * Holds closing punctuation as char constants, pairing fullwidth CJK forms with their ASCII
 * counterparts where both exist; every member is a static final char and the class has no
 * behaviour.
 */
package com.ralnelin.reader.enums;

public class PunctuationChars {
    //句号
    public static final char IDEOGRAPHIC_FULL_STOP = '\u3002';//'。'
    public static final char FULL_STOP = '.';//英文
    //逗号
    public static final char FULLWIDTH_COMMA = '\uff0c';//'，'
    public static final char COMMA = ',';//英文
    //省略号
    public static final char ELLIPSIS = '\u2026';//'…'
    //冒号
    public static final char FULLWIDTH_COLON = '\uff1a';//'：'
    public static final char COLON = ':';//英文
    //叹号
    public static final char EXCLAMATION = '!';//英文
    public static final char FULLWIDTH_EXCLAMATION = '\uff01';//'！'
    //关闭双引号
    public static final char RIGHT_DOUBLE_QUOTE = '\u201d';//'”'
    /**
     * ASCII has a single straight double quote, so this one constant stands for both opening and
     * closing, unlike RIGHT_DOUBLE_QUOTE.
     */
    public static final char DOUBLE_QUOTE = '"';//英文
    //问号
    public static final char FULLWIDTH_QUESTION = '\uff1f';//'？'
    public static final char QUESTION = '?';//英文
    //关闭单引号
    public static final char RIGHT_SINGLE_QUOTE = '\u2019';//'’'
    //顿号
    public static final char ENUMERATION_COMMA = '\u3001';//'、'
    //关闭括号
    public static final char FULLWIDTH_RIGHT_PAREN = '\uff09';// ）
    public static final char RIGHT_PAREN = ')';//英文
    //关闭黑色方头括号
    public static final char RIGHT_BLACK_LENTICULAR = '\u3011';

    /**
     * These two brackets have only ASCII forms here, with no fullwidth partner in this class.
     */
    public static final char RIGHT_SQUARE_BRACKET = ']';
    public static final char RIGHT_CURLY_BRACKET = '}';
}
