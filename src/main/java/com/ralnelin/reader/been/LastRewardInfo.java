package com.ralnelin.reader.been;

/**
 * 书籍最近打赏信息
 */
public class LastRewardInfo {
}
