/*
 * Font item built on CommodityAbs, with local state: fontStatus, downloadURL, list position and a
 * DownloadInfo. DownloadInfo is created with each font, so it is never null on a new instance.
 */
package com.ralnelin.reader.been.setting;

import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.CommodityAbs;

/**
 * 阅读字体（商品），带本地下载状态
 */
public class ReadFont extends CommodityAbs {

    /**
     * 0 未下载（按 downloadInfo 显示），1 已下载未使用，2 使用中，3 购买中
     */
    public int fontStatus;
    public String downloadURL;
    public int position; //列表中的位置
    public DownloadInfo downloadInfo = new DownloadInfo();

    /**
     * The constant comes first, so a null commodityName gives false instead of throwing.
     */
    public boolean isDefaultFont() {
        return C.READ_FONT_DEFAULT_NAME.equals(commodityName);
    }

    /**
     * 下载状态："00" 可下载，"01" 等待，"02" 下载中，"03" 可重新下载，"04" 不更新，"05" 已下载
     */
    public static class DownloadInfo {
        public String downloadStatus = "00";
        public int downloadProgress; //千分比
    }
}
