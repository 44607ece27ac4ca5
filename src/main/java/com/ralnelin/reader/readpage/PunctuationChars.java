/*
 * Character constants for punctuation marks, in both fullwidth and halfwidth forms, gathered in
 * one class so other code can refer to them by name.
 */
package com.ralnelin.reader.readpage;

/**
 * Fullwidth and halfwidth forms are separate char values, so a check that must accept both has to
 * test each constant; apart from the ellipsis and enumeration comma, the marks end a clause or
 * close a quote or bracket.
 */
public class PunctuationChars {
    public static final char ideographicFullStop = '。';//句号全角
    public static final char fullwidthComma = '，';//逗号全角
    public static final char ellipsis = '…';//省略号
    public static final char period = '.';//句号半角
    public static final char comma = ',';//逗号半角
    public static final char fullwidthColon = '：';
    public static final char colon = ':';
    public static final char exclamation = '!';
    public static final char fullwidthExclamation = '！';
    public static final char question = '?';//问号半角
    public static final char fullwidthQuestion = '？';
    /**
     * This is the neutral ASCII double quote, unlike the directional closing quotes below it.
     */
    public static final char doubleQuote = '"';
    public static final char rightDoubleQuote = '”';
    public static final char rightSingleQuote = '’';
    public static final char enumerationComma = '、';
    public static final char rightBlackLenticularBracket = '】';
    public static final char rightParen = ')';
    public static final char fullwidthRightParen = '）';
    public static final char rightSquareBracket = ']';
    public static final char rightCurlyBrace = '}';
}
