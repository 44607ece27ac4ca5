/*
 * Download task that rewards book coupons. App data and status come from parsing, while
 * downloadStatus, downloadProgress and position are local fields updated while a download runs.
 */
package com.ralnelin.reader.been;

/**
 * 下载任务（下载应用领书券）
 */
public class DownloadMission {
    public String appId;
    public String appName;
    public String appLogo;
    public String giveMoney; //奖励说明
    public String downloadUrl;
    public String packageName;
    /**
     * "0" 未完成，"1" 已安装可领取，"2" 已领取
     */
    public String status;
    /**
     * 本地下载状态："00" 可下载，"01" 等待，"02" 下载中，"03" 可重新下载，"04" 不更新，"05" 已下载
     */
    public String downloadStatus = "00";
    /**
     * Progress is in thousandths, so 500 means half done; divide by 10 to get a percent.
     */
    public int downloadProgress; //千分比
    public int position; //列表中的位置
}
