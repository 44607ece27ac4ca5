/*
 * Serializable sign-in state for the bookshelf page: the days signed, a status and a webface
 * value. All three are stored as strings and passed through unchanged by the accessors.
 */
package com.ralnelin.reader.been.bookshelf;

import java.io.Serializable;

/**
 * 用户签到信息
 *
 */
public class UserSign implements Serializable{

    private String hasSignDay;
    private String status;
    private String webface;

    public String getHasSignDay() {
        return hasSignDay;
    }

    public void setHasSignDay(String hasSignDay) {
        this.hasSignDay = hasSignDay;
    }

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
