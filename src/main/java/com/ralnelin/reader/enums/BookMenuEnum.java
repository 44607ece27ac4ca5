package com.ralnelin.reader.enums;

/**
 * 获取书籍目录返回的枚举值
 */
public enum BookMenuEnum
{
    /**
     * Catalogue fetch outcomes. Keep the SUCESS spelling, since references use this exact name.
     */
    SUCESS,//请求获取成功
    NO_Net,//无网络连接
    NO_ORDER,
    Error,
    NO_MONEY//没钱
}
