/*
 * Points history wrapper whose only content is list. Each IntegralDetailRecord gives a type plus
 * time and points texts that are already formatted, so no date or number formatting happens here.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralRecord {

    private List<IntegralDetailRecord> list;

    public List<IntegralDetailRecord> getList() {
        return list;
    }

    /**
     * 一条积分明细
     */
    public static class IntegralDetailRecord {

        private String integralType;
        private String addTimeText;
        private String integralText;

        public String getIntegralType() {
            return integralType;
        }

        public String getAddTimeText() {
            return addTimeText;
        }

        public String getIntegralText() {
            return integralText;
        }
    }
}
