/*
 * One task-center entry. title, detail, btnTxt and maxIntegral have setters, so entries can also
 * be built or adjusted locally. status and integral come only from parsed data.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 任务中心的一项任务
 */
public class TaskCenterBean implements Serializable {

    private String title;
    private String detail;
    private String btnTxt;
    /**
     * Compare the status as a string, with "0".equals(status).
     */
    private String status; //"0" 未完成
    /**
     * integral and maxIntegral are strings; parse both before showing progress, e.g. "20" of "50"
     * is 40%.
     */
    private String integral; //已得积分
    private String maxIntegral; //积分上限

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getStatus() {
        return status;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMaxIntegral() {
        return maxIntegral;
    }

    public void setMaxIntegral(String maxIntegral) {
        this.maxIntegral = maxIntegral;
    }
}
