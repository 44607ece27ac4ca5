/*
 * One book's monthly royalty. The top level carries the book name, total cash and cash status, and
 * detail holds AuthorMonthDetail rows with the breakdown. All amounts are Strings, so sums or
 * comparisons need parsing first. detail has no initializer and stays null unless the data sets
 * it.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 作者月稿费（每本书一条，含明细）
 */
public class AuthorPaymentMonthBean {

    private String book_name;
    private String cash;
    private String cashStatus;
    private List<AuthorMonthDetail> detail;

    public String getBook_name() {
        return book_name;
    }

    public String getCash() {
        return cash;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public List<AuthorMonthDetail> getDetail() {
        return detail;
    }

    /**
     * 月稿费明细
     */
    public static class AuthorMonthDetail {

        /**
         * Each part is a separate string next to cash_all; nothing here checks that the parts add
         * up to it.
         */
        private String order; //订阅
        private String reward; //打赏
        private String income;
        private String welfare; //福利
        private String draft; //稿费
        private String cash_all; //合计

        public String getOrder() {
            return order;
        }

        public String getReward() {
            return reward;
        }

        public String getIncome() {
            return income;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getDraft() {
            return draft;
        }

        public String getCash_all() {
            return cash_all;
        }
    }
}
