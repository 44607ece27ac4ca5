/*
 * Member points page data: today's points as a String and a list of PrivilegeBean entries. Each
 * entry is a title, a detail text and a url to open when tapped.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 会员积分特权信息
 */
public class IntegralInfo {

    private String integralDay; //今日积分
    /**
     * privilege is null when the data leaves it out, so check it before binding.
     */
    private List<PrivilegeBean> privilege;

    public String getIntegralDay() {
        return integralDay;
    }

    public List<PrivilegeBean> getPrivilege() {
        return privilege;
    }

    /**
     * 一项特权，点击打开 url
     */
    public static class PrivilegeBean {

        private String title;
        private String detail;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getUrl() {
            return url;
        }
    }
}
